/*
 * Callbacks through which receivers report push events: a registration id, a custom message, an
 * opened notification.
 */
package cn.alveria.component.push.jpush;

import cn.alveria.component.push.NotificationOpened;
import cn.alveria.component.push.PushMessage;

public interface PushListener {
  void onRegistrationId(String id);
  void onMessage(PushMessage message);
  void onNotificationOpened(NotificationOpened notificationOpened);
}
