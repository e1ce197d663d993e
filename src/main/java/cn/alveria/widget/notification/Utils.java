/*
 * Helpers shared by both notification types. One adds default sound and vibration according to the
 * user's push settings. The other replaces image and sound markup with short labels.
 */
package cn.alveria.widget.notification;

import android.app.Notification;
import android.content.Context;

import cn.alveria.library.api.User;
import cn.alveria.library.model.PushSettingsModel;

class Utils {

    /**
     * 通知音和震动
     *
     * @param notification
     */
    static void setNotificationType(Context context, Notification notification) {
        PushSettingsModel setting = User.pushSettings();

        // 声音
        if (setting.isSoundSwitchOn()) {
            // Bits are ORed in, so the two switches combine. With both switches off, the defaults
            // stay as the builder set them.
            notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // 震动
        if (setting.isVibrateSwitchOn()) {
            notification.defaults |= Notification.DEFAULT_VIBRATE;
        }
    }

    /**
     * 如果为图片和声音makrup，则替换成[图片]和[语音]
     *
     * @param context
     * @param msg
     * @return
     */
    static String formatNotificationMsg(Context context, String msg) {
        // Only the prefix is checked: "[img:a.png]" becomes the image label. Text that starts with
        // neither prefix is returned unchanged.
        if (msg.startsWith("[img:")) {
            return "[图片]";
        } else if (msg.startsWith("[sound:")) {
            return "[语音]";
        }
        return msg;
    }

}
