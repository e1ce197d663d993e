/*
 * Vibrates the device for the given number of milliseconds, looking up the vibrator system service
 * on every call.
 */
package cn.alveria.utils.vibrator;

import android.app.Application;
import android.app.Service;
import android.os.Vibrator;

public class VibratorHelper {
    public void vibrate(Application ct, Long ms) {
        Vibrator vibrator = (Vibrator) ct
                .getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(ms);
    }
}
