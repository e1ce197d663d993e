/*
 * Package-private static helpers for push alerts. They apply the account's sound and vibration
 * switches to a notification, play the device's default notification sound once, and shorten image
 * or voice message markers to short labels for display.
 */
package cn.alveria.widget.notification;

import android.app.Notification;
import android.content.Context;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Vibrator;

import cn.alveria.data.entity.account.PushSettingsModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;

import java.io.IOException;

class NotificationHelper {

    /**
     * The sound switch only adds DEFAULT_SOUND to the notification's defaults, so it takes effect
     * only if this runs before the notification is posted. The vibrate switch vibrates the device
     * immediately for 500 ms and does not change the notification.
     */
    static void applyUserSettings(Context context, Notification notification, AccountRepositoryImpl accountRepository) {
        PushSettingsModel model = accountRepository.getPushSettings();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (model.isSoundSwitchOn()) {
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        if (model.isVibrateSwitchOn()) {
            vibrator.vibrate(500);
        }
    }

    static void playDefaultRingtone(Context context) {
        // Returns quietly when the device has no default notification sound set.
        if (RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION) == null) {
            return;
        }
        // MediaPlayer.create returns null when the sound cannot be opened, and that case exits
        // without playing.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION));
        if (mediaPlayer == null) {
            return;
        }
        mediaPlayer.setLooping(false);
        // Each call makes its own player, and this listener frees it when playback ends, so no
        // player has to be kept or released elsewhere.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        try {
            mediaPlayer.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        mediaPlayer.start();
    }

    /**
     * A message beginning with "[img:" becomes "[图片]" and one beginning with "[sound:" becomes
     * "[语音]"; any other text is returned unchanged. The message must be non-null, or startsWith
     * throws.
     */
    static String summarizeMessage(Context context, String message) {
        if (message.startsWith("[img:")) {
            message = "[图片]";
        } else if (message.startsWith("[sound:")) {
            message = "[语音]";
        }
        return message;
    }
}
