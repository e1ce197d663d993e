/*
 * Push client contract: start and stop it, read the current uid, and observe uid, message and
 * notification-open streams.
 */
package cn.alveria.component.push;

import io.reactivex.Observable;

public interface PushClient {
  void start();

  void stop();

  String getUid();

  Observable<String> getUidStream();

  Observable<PushMessage> getMessageStream();

  Observable<NotificationOpened> getNotificationStream();
}
