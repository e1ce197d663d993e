/*
 * Broadcast receiver for the older JPush intent actions. After injection it logs the intent, then
 * branches on the action. A registration id is forwarded to the listener. A custom message becomes
 * a PushMessage and an opened notification becomes a NotificationOpened, and both are forwarded. A
 * plain received notification and any unknown action are only logged.
 */
package cn.alveria.component.push.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.alveria.component.push.NotificationOpened;
import cn.alveria.component.push.PushMessage;
import cn.alveria.util.log.Logger;

public class JPushOldReceiver extends BroadcastReceiver {

  /**
   * Both fields are set by injection at the start of onReceive, before anything reads them.
   */
  Logger logger;
  PushListener listener;

  @Override
  public void onReceive(Context context, Intent intent) {
    // Must run first: logger and listener are null until injection fills them.
    dagger.android.AndroidInjection.inject(this, context);
    Bundle bundle = intent.getExtras();
    logIntent(intent);
    // Actions are compared by exact string; the first match wins and the later branches are
    // skipped.
    if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
      logger.log("注册成功");
      String id = bundle.getString("cn.jpush.android.REGISTRATION_ID");
      // The id is passed on as read; a missing key gives null.
      listener.onRegistrationId(id);
    } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
      logger.log("收到自定义消息");
      PushMessage pushMessage = new PushMessage();
      // Each field is read from its own extra; a missing key leaves that field null.
      pushMessage.setTitle(bundle.getString("cn.jpush.android.TITLE"));
      pushMessage.setMessage(bundle.getString("cn.jpush.android.MESSAGE"));
      pushMessage.setExtras(bundle.getString("cn.jpush.android.EXTRA"));
      listener.onMessage(pushMessage);
    } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
      // Only logged; no event reaches the listener for a notification that was merely received.
      logger.log("收到通知消息");
    } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
      logger.log("打开通知消息");
      NotificationOpened opened = new NotificationOpened();
      // Only the extras travel with an opened notification; title and body are not copied.
      opened.setExtras(bundle.getString("cn.jpush.android.EXTRA"));
      listener.onNotificationOpened(opened);
    } else {
      // Unmatched actions are logged and otherwise ignored.
      logger.log("收到无法处理的消息");
    }

  }

  private void logIntent(Intent intent) {
    // Any exception while building the log line, such as from an intent with no extras bundle, is
    // logged instead of thrown, so logging cannot stop onReceive.
    try {
      StringBuffer displayIntent = new StringBuffer();
      Bundle bundle = intent.getExtras();
      displayIntent.append("receive - ").append("[").append("action:").append(intent.getAction())
              .append(", title:").append(bundle.getString("cn.jpush.android.TITLE"))
              .append(", content:").append(bundle.getString("cn.jpush.android.MESSAGE"))
              .append(", extras:").append(bundle.getString("cn.jpush.android.EXTRA")).append("]");
      logger.log(displayIntent.toString());
    } catch (Exception e) {
      logger.log(e.toString());
    }
  }
}
