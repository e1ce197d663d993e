/*
 * Shared helpers for both notification kinds. One applies the user's sound, vibration and LED
 * preferences to a built notification; the other turns a raw chat message into display text.
 */
package cn.alveria.utils.notifaction;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;

import cn.alveria.R;
import cn.alveria.entities.setting.GlobalInfo;
import cn.alveria.service.XMPPMessageParser;
import cn.alveria.utils.emoji.EmojiParser;

class Utils {

    static void setNotificationType(Context context, Notification notification) {
        GlobalInfo global = GlobalInfo.getInstance();
        boolean msgSound = global.isMsgsound();
        boolean msgMotion = global.isMsgmotion();
        boolean msgLed = global.isMsgLed();
        if (msgSound) {
            notification.sound = Uri.parse("android.resource://"
                    + context.getPackageName() + "/2131099655");
        } else {
            // With sound off, defaults is reset to zero, which clears any default sound; the
            // vibrate bit is then OR'd onto whatever remains.
            notification.defaults = 0;
        }
        if (msgMotion) {
            notification.defaults = (notification.defaults | Notification.DEFAULT_VIBRATE);
        } else {
            notification.defaults = (notification.defaults | 0);
        }
        if (msgLed) {
            // The LED blinks green, 300 ms on and 1000 ms off, and takes effect only with
            // FLAG_SHOW_LIGHTS set.
            notification.ledARGB = Color.GREEN;
            notification.ledOnMS = 300;
            notification.ledOffMS = 1000;
            notification.flags = (notification.flags | Notification.FLAG_SHOW_LIGHTS);
        }
    }

    static String formatNotificationMsg(Context context, String msg) {
        String result = msg;
        // Recommend, image and sound messages are replaced by a localized label, and the first
        // matching check wins; other text passes through unchanged.
        if (XMPPMessageParser.isUserRecommendMsg(msg)) {
            result = context.getString(R.string.info_message_type_recommend_user);
        } else if (XMPPMessageParser.isImgMsg(msg)) {
            result = context.getString(R.string.info_message_type_img);
        } else if (XMPPMessageParser.isSoundMsg(msg)) {
            result = context.getString(R.string.info_message_type_sound);
        }
        // After emoji parsing, any remaining [e]word[/e] token is replaced by a fixed bracketed
        // label.
        return EmojiParser.getInstance()
                .parseEmoji(result).replaceAll("\\[e\\]\\w+\\[/e\\]", "[\u8868\u60c5]");
    }
}
