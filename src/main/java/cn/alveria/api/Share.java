/*
 * Shares chat room links to WeiXin through ThirdPartShare and reports only completion: each
 * callback, success or error, calls onFinish, so callers cannot tell whether the share went
 * through. siteChatShareToWechat also notifies Photos after a successful share and ignores that
 * call's outcome.
 */
package cn.alveria.api;

import android.content.Context;

import cn.alveria.library.api.Callback;
import cn.alveria.library.api.Photos;
import cn.alveria.library.api.ThirdPartShare;

public class Share {

    /**
     * Carries no success flag; it only signals that the share flow has ended.
     */
    public interface CallBack {
        void onFinish();
    }

    public static void shareToWechatFriends(final Context context, String chatRoomName, String chatRoomLogoUrl, String inviteId, String des, final CallBack cb) {
        // inviteId goes in the image id position and the logo URL is passed twice; the only
        // difference from shareToWechatMoments is this false flag, which it passes as true.
        ThirdPartShare.shareWebToWeiXinWithImageId(context, inviteId, chatRoomName, des, chatRoomLogoUrl, chatRoomLogoUrl, false, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                cb.onFinish();
            }

            @Override
            public void onException(ErrorType type, String error) {
                cb.onFinish();
            }
        });
    }

    public static void shareToWechatMoments(final Context context, String chatRoomName, String chatRoomLogoUrl, String inviteId, String des, final CallBack cb) {
        ThirdPartShare.shareWebToWeiXinWithImageId(context, inviteId, chatRoomName, des, chatRoomLogoUrl, chatRoomLogoUrl, true, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                cb.onFinish();
            }

            @Override
            public void onException(ErrorType type, String error) {
                cb.onFinish();
            }
        });
    }

    public static void siteChatShareToWechat(final Context context, final String imageId, String chatRoomName, String chatRoomDesc, String chatRoomLogoUrl, final CallBack cb) {
        // Passes true, like shareToWechatMoments.
        ThirdPartShare.shareWebToWeiXinWithImageId(context, imageId, chatRoomName, chatRoomDesc, chatRoomLogoUrl, chatRoomLogoUrl, true, new Callback<String>() {
            @Override
            public void onCompleted(String object) {
                // onFinish runs before the Photos report, so the caller isn't held up by that
                // request, and its result is dropped.
                cb.onFinish();
                Photos.weixinShareSucceed(context, imageId, new Callback<String>() {
                    @Override
                    public void onCompleted(String object) {

                    }

                    @Override
                    public void onException(ErrorType type, String error) {

                    }
                });
            }

            @Override
            public void onException(ErrorType type, String error) {
                cb.onFinish();
            }
        });
    }
}
