/*
 * Posts a push notification with a title and body. needShow always returns true, so every call
 * posts. Params are read by position: [0] is the title and [1] is the content, both cast to
 * String.
 */
package cn.alveria.widget.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.alveria.R;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.library.common.Application;

/**
 * 推送通知:
 * 任何时候都会显示通知
 */
class PushMsgNotification extends AbstractNotification {

    /**
     * A fixed id, so each new push replaces the previous push notification instead of adding
     * another. It differs from the chat id, so the two kinds can coexist.
     */
    private static final int NOTIFICATION_ID = 11;

    @Override
    protected boolean needShow(Object... params) {
        return true;
    }

    @Override
    protected void showNotification(Object... params) {
        String title = (String) params[0];
        String content = (String) params[1];

        Context context = Application.getContext();

        // Tapping the notification opens MainActivity in a new task.
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
        stackBuilder.addNextIntent(intent);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent each time and
        // updates it instead of creating another.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);

        // The content is formatted for both the ticker and the body, so image and sound markup
        // appear as short labels.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(Utils.formatNotificationMsg(context, content))
                .setContentTitle(title)
                .setContentText(Utils.formatNotificationMsg(context, content))
                .setContentIntent(resultPendingIntent);

        Notification notification = builder.getNotification();
        // Adds sound and vibration to the notification according to the user's push settings.
        Utils.setNotificationType(context, notification);

        android.app.NotificationManager nm = (android.app.NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID, notification);
    }

}
