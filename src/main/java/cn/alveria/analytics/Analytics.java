/*
 * Sends analytics events through MobclickAgent. The three error reporters each attach the given
 * message under an "errorMsg" parameter to an event for one stage of group chat image upload. The
 * two trackers log bare events when a user saves an avatar or profile info while completing their
 * info. Every method is static and needs only a Context.
 */
package cn.alveria.analytics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class Analytics {

    public static void reportGetGroupChatUploadImageTokenError(Context context, String errorMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("errorMsg", errorMsg);
        MobclickAgent.onEvent(context, "error_get_group_chat_upload_image_token", params);
    }

    public static void reportGroupChatUploadImageError(Context context, String errorMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("errorMsg", errorMsg);
        MobclickAgent.onEvent(context, "error_group_chat_upload_image", params);
    }

    public static void reportFinishGroupChatUploadImageError(Context context, String errorMsg) {
        HashMap<String, String> params = new HashMap<>();
        params.put("errorMsg", errorMsg);
        MobclickAgent.onEvent(context, "error_finish_group_chat_upload_image", params);
    }

    public static void trackSaveAvatar(Context context) {
        MobclickAgent.onEvent(context, "complete_info_save_avatar");
    }

    public static void trackSaveUserInfo(Context context) {
        MobclickAgent.onEvent(context, "complete_info_save_user_info");
    }
}
