/*
 * Shows a push message as a notification that always passes the show check and opens the main
 * activity when tapped. The title and content come as the first two parameters. A tap launches the
 * main screen with an extra flag, and the notification is styled by the shared sound, vibration
 * and light settings.
 */
package cn.alveria.utils.notifaction;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.alveria.R;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity_new.NewMainActivity;

class PushMsgNotification extends AbstractNotification {
    private static final int NOTIFICATION_ID = 11;

    @Override
    protected boolean needShow(Object... params) {
        return true;
    }

    @Override
    protected void showNotification(Object... params) {
        String title = (String) params[0];
        String content = (String) params[1];
        final Application context = Application.getInstance();
        final Intent intent = new Intent(context, NewMainActivity.class);
        intent.putExtra("toliaoliao", true);
        // CLEAR_TOP reuses an existing main activity by finishing the activities above it instead
        // of stacking a new instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        final TaskStackBuilder stackBuilder = TaskStackBuilder.from(context);
        stackBuilder.addNextIntent(intent);
        final PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(
                0, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notifaction)
                .setContentTitle(title)
                .setContentText(content)
                .setContentIntent(resultPendingIntent);
        final Notification notification;
        notification = builder.getNotification();
        Utils.setNotificationType(context, notification);
        final NotificationManager nm = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The fixed ID means each push message replaces the previous one rather than adding
        // another.
        nm.notify(NOTIFICATION_ID, notification);
    }
}
