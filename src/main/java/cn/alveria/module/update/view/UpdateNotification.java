/*
 * Shows download progress in a notification and acts on the result. On success, the notification
 * opens the installer for the downloaded file, and the installer is also launched at once. On
 * failure, the notification opens the app's market details page. One builder and one notification
 * id are reused, so each event replaces the previous notification instead of adding another. On
 * Android 8.0 and later the constructor first creates the channel that the builder posts to.
 */
package cn.alveria.module.update.view;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import cn.alveria.business.base.BaseResources;
import cn.alveria.module.update.contract.DownloadCallback;

import java.io.File;

public class UpdateNotification implements DownloadCallback {

    private Context context;

    private NotificationManager notificationManager;

    private NotificationCompat.Builder builder;

    private int notificationId = 0x6f;

    private String channelId = "dfaceChannel";

    private String channelName = "demoChannel";

    public UpdateNotification(Context context) {
        this.context = context;
        notificationManager = ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Notification channels exist only from API 26, so older versions skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }
        // Title, icon and auto-cancel are set once here; each callback changes only the time,
        // progress and text on this shared builder. Auto-cancel removes the notification once it
        // is tapped.
        builder = new NotificationCompat.Builder(context, channelId).setContentTitle("示例")
                .setSmallIcon(BaseResources.BaseDrawableRes.ic_notification)
                .setAutoCancel(true);
    }

    @Override
    public void onStart() {
        builder.setWhen(System.currentTimeMillis())
                .setProgress(100, 1, false)
                .setContentText("开始下载...");
        notificationManager.notify(notificationId, builder.build());
        Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(String path) {
        // setProgress(0, 0, false) removes the progress bar from the notification.
        builder.setWhen(System.currentTimeMillis())
                .setProgress(0, 0, false)
                .setContentText("下载成功，点击更新");
        Intent intent = createInstallIntent(path);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping the notification later opens the same install intent that is also started
        // immediately below.
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notificationId, notification);
        context.startActivity(intent);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onFailure() {
        builder.setWhen(System.currentTimeMillis())
                .setProgress(0, 0, false)
                .setContentText("下载失败，点击打开应用市场更新");
        Intent intent = createMarketIntent();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        Notification notification =  builder.build();
        notification.contentIntent = pendingIntent;
        notificationManager.notify(notificationId, notification);
    }

    @Override
    public void onProgress(float progress) {
        // Progress arrives as a fraction and is truncated to a whole percent: 0.42 gives 42 and
        // the text "42%", while 0.999 gives 99.
        int progressValue = (int) (progress * 100);
        builder.setWhen(System.currentTimeMillis())
                .setProgress(100, progressValue, false)
                .setContentText(progressValue + "%");
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * From Android 7.0 on, a file URI cannot be passed to another app, so the path is shared
     * through FileProvider with a read grant; earlier versions use the plain file URI.
     */
    private Intent createInstallIntent(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags overwrites rather than adds, so each branch ends with exactly one flag.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(context, "cn.alveria.fileprovider", new File(path));
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    private Intent createMarketIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=cn.alveria"));
        return intent;
    }
}
