/*
 * Posts a chat-message notification with params[0] as the title and params[2] as the body.
 * needShow always returns true. It uses fixed id 1, which differs from the push id, and it cancels
 * the previous notification with that id before posting.
 */
package cn.alveria.widget.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.alveria.R;
import cn.alveria.library.common.Application;

/**
 * xmpp的类型的推送: 任何时候都会显示通知
 */
class XmppMsgNotification extends AbstractNotification {

    private static final int NOTIFICATION_ID = 1;

    @Override
    protected boolean needShow(Object... params) {
        return true;
    }

    @Override
    protected void showNotification(Object... params) {
        String title = (String) params[0];
        // params[1], the sender JID, is not used. params[2] is declared CharSequence by the caller
        // and is converted to String here.
        String msg = params[2] == null ? null : params[2].toString();

        Context context = Application.getContext();
        // The same manager is used to cancel the old notification and to post the new one.
        android.app.NotificationManager nm = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // 消除上个消息的通知
        nm.cancel(NOTIFICATION_ID);

        Intent intent = new Intent();
        TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across messages and
        // updates it instead of creating another.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // Ticker and body both show the formatted message, so media markup appears as a label.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(Utils.formatNotificationMsg(context, msg))
                .setContentTitle(title)
                .setContentText(Utils.formatNotificationMsg(context, msg))
                .setContentIntent(resultPendingIntent);

        Notification notification = builder.getNotification();
        // Adds sound and vibration according to the user's push settings before posting.
        Utils.setNotificationType(context, notification);

        nm.notify(NOTIFICATION_ID, notification);
    }

}
