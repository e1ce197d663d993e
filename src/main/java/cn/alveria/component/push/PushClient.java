package cn.alveria.component.push;

import d.a.f_2;

/**
 * Push source exposing registration id, messages and openings as streams.
 */
public interface PushClient {
  void start();

  void stop();

  String getUid();

  f_2<String> getUidStream();

  f_2<PushMessage> getMessageStream();

  f_2<NotificationOpened> getNotificationStream();
}
