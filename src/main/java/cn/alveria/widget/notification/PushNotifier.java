/*
 * Reacts to media events according to whether the app is in the foreground. In the foreground it
 * plays only the default sound and vibrates, as the account's push settings allow. In the
 * background it posts a status-bar notification whose tap opens DispatchActivity with the media's
 * URI. Cancellation clears every notification the app has posted. Sound and vibration are re-read
 * from the settings repository on each event, so a change to the settings applies to the next
 * event.
 */
package cn.alveria.widget.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import cn.alveria.R;
import cn.alveria.component.router.dispatch.DispatchActivity;
import cn.alveria.data.entity.account.PushSettingsModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.lifecycle.ForegroundState;
import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.media.MediaInfo;

public class PushNotifier implements MediaCallback {

    private ForegroundState appStateChecker;
    private Context context;
    private AccountRepositoryImpl settingsRepository;

    public PushNotifier(Context context, AccountRepositoryImpl settingsRepository, ForegroundState appStateChecker) {
        this.context = context;
        this.settingsRepository = settingsRepository;
        this.appStateChecker = appStateChecker;
    }

    @Override
    public void onMediaSelected(MediaInfo mediaInfo) {
        // The app's foreground state is checked on every event, so the same instance can alert in
        // either mode as the app moves between foreground and background.
        if (appStateChecker.isForeground()) {
            alertSoundAndVibrate(mediaInfo);
        } else {
            showNotification(mediaInfo);
        }
    }

    private void alertSoundAndVibrate(MediaInfo mediaInfo) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Settings are fetched per event, not cached in the constructor.
        PushSettingsModel model = settingsRepository.getPushSettings();
        if (model.isSoundSwitchOn()) {
            NotificationHelper.playDefaultRingtone(context);
        }
        if (model.isVibrateSwitchOn()) {
            vibrator.vibrate(500);
        }
    }

    private void showNotification(MediaInfo mediaInfo) {
        Intent resultIntent = new Intent(context, DispatchActivity.class);
        // The media URI travels as the intent's data, so DispatchActivity reads it with getData().
        resultIntent.setData(mediaInfo.getUri());
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Adds DispatchActivity's declared parent activities below it, so pressing back from the
        // opened screen leads into the app and not out of it.
        stackBuilder.addNextIntentWithParentStack(resultIntent);
        PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(NotificationHelper.summarizeMessage(context, mediaInfo.getSummary()))
                .setContentTitle(mediaInfo.getTitle())
                .setContentText(NotificationHelper.summarizeMessage(context, mediaInfo.getSummary()))
                .setContentIntent(resultPendingIntent)
                .build();
        // Runs after build and before notify, so the DEFAULT_SOUND flag set here is still read
        // when the notification is posted.
        NotificationHelper.applyUserSettings(context, notification, settingsRepository);
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 11 makes each new notification replace the previous one, so at most one of
        // these is shown at a time.
        mNotificationManager.notify(11, notification);
    }

    @Override
    public void onCancelled() {
        NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the one with id 11.
        notifyMgr.cancelAll();
    }
}
