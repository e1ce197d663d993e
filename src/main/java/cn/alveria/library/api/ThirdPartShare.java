/*
 * Shares a web page to WeiXin, either to a chat session or to the timeline, with an optional
 * thumbnail, title and description. The cover is found as a local path, then in the HTTP cache,
 * and last by download, each time shrunk to a 100 by 100 thumbnail. The message is built, title
 * and description are cut to the byte caps, and the request is sent. The caller's callback is
 * stored in CallbackManager before sending, since the reply arrives there and not as a return
 * value.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.alveria.library.common.CallbackManager;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.utils.BitmapUtil;

import com.loopj.android.http.RequestParams;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

public class ThirdPartShare {

    /**
     * Byte caps applied to the thumbnail, title and description before sending.
     */
    private static int WEIXIN_SHARE_IMAGE_LIMIT_BYTE_SIZE = 32;
    private static int WEIXIN_SHARE_TITLE_LIMIT_BYTE_SIZE = 512;
    private static int WEIXIN_SHARE_DESCRIPTION_LIMIT_BYTE_SIZE = 512;

    /**
     * Character caps are half the byte caps, so a 512-byte cap gives 256 characters.
     */
    private static int WEIXIN_SHARE_TITLE_STRING_LENGTH = WEIXIN_SHARE_TITLE_LIMIT_BYTE_SIZE / 2;
    private static int WEIXIN_SHARE_DESCRIPTION_STRING_LENGTH =
            WEIXIN_SHARE_DESCRIPTION_LIMIT_BYTE_SIZE / 2;

    /**
     * Builds the share page URL from the item id and Login.getUserId, then hands off to
     * shareWebToWeiXin.
     */
    public static void shareWebToWeiXinWithImageId(final Context context,
            String id, String title, String description, String coverUrl,
            final String transaction, final boolean shareToTimeLine,
            final Callback<String> cb) {
        String contentUrl = "http://share.photoapp.example/?id=" + id
                + "&uid=" + Login.getUserId();
        shareWebToWeiXin(context, contentUrl, title, description, coverUrl,
                transaction, shareToTimeLine, cb);
    }

    public static void shareWebToWeiXin(final Context context,
            final String contentUrl, final String title, final String description,
            String coverUrl, final String transaction, final boolean shareToTimeLine,
            final Callback<String> cb) {

        // A null cover sends a message with no thumbnail at all.
        if (coverUrl == null) {
            shareWebToWeiXinInternal(context, contentUrl, title, description, null, transaction, shareToTimeLine, cb);
            return;
        }
        final File file = new File(coverUrl);
        if (file.exists()) {
            Bitmap cover = BitmapUtil.extractThumbNail(file.getPath(), 100, 100, true);
            shareWebToWeiXinInternal(context, contentUrl, title, description, cover, transaction, shareToTimeLine, cb);
            return;
        }

        // When coverUrl is not a local file, it is treated as a URL and its HTTP cache file is
        // checked before any download.
        final File cacheFile = HttpClient.getCacheFile(coverUrl);
        if (cacheFile.exists()) {
            Bitmap cover = BitmapUtil.extractThumbNail(cacheFile.getPath(), 100, 100, true);
            shareWebToWeiXinInternal(context, contentUrl, title, description, cover, transaction, shareToTimeLine, cb);
            return;
        }

        RequestParams param = new RequestParams();
        // Downloads into the cache path, so a later share of the same URL takes the cache branch
        // instead.
        HttpClient.downloadFile(context, coverUrl, param, cacheFile.getPath(), new Callback<String>() {
            public void onCompleted(String object) {
                Bitmap cover = BitmapUtil.extractThumbNail(cacheFile.getPath(), 100, 100, false);
                shareWebToWeiXinInternal(context, contentUrl, title, description, cover, transaction, shareToTimeLine, cb);
            };

            public void onException(ErrorType type, String error) {
                // A failed download still shares the page, only without a thumbnail, so the error
                // never reaches cb.
                shareWebToWeiXinInternal(context, contentUrl, title, description, null, transaction, shareToTimeLine, cb);
            };
        });
    }

    private static void shareWebToWeiXinInternal(Context context, String contentUrl, String title,
            String description, Bitmap cover, String transaction, boolean shareToTimeLine, Callback<String> cb) {

        // Registered before sendReq so that the stored callback is in place when the share result
        // comes back.
        CallbackManager.getInstance().setWXShareCallback(cb);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = contentUrl;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        // Empty or null title and description are left unset on the message.
        if (!TextUtils.isEmpty(title)) {
            msg.title = handleTitle(title);
        }
        if (!TextUtils.isEmpty(description)) {
            msg.description = handleDescription(description);
        }
        if (cover != null) {
            msg.thumbData = handleCover(cover);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = transaction;
        req.message = msg;
        // shareToTimeLine picks the timeline scene; false sends the page to a chat session.
        req.scene = shareToTimeLine ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID", true);
        api.registerApp("YOUR_WEIXIN_APP_ID");
        api.sendReq(req);
    }

    private static String handleTitle(String title) {
        if (!isTitleValid(title)) {
            return compressTitle(title);
        }
        return title;
    }

    /**
     * Measures bytes in the platform default charset, so in UTF-8 a CJK character counts as three
     * bytes.
     */
    private static boolean isTitleValid(String title) {
        return title.getBytes().length <= WEIXIN_SHARE_TITLE_LIMIT_BYTE_SIZE;
    }

    /**
     * Runs only when the byte limit is exceeded. Strings are cut to the character cap and then
     * shortened further until they fit the byte limit.
     */
    private static String compressTitle(String title) {
        if (title.length() >= WEIXIN_SHARE_TITLE_STRING_LENGTH) {
            return truncateToByteSize(title.substring(0, WEIXIN_SHARE_TITLE_STRING_LENGTH),
                    WEIXIN_SHARE_TITLE_LIMIT_BYTE_SIZE);
        }
        return truncateToByteSize(title, WEIXIN_SHARE_TITLE_LIMIT_BYTE_SIZE);
    }

    /**
     * Drops one char at a time until the encoded prefix fits the limit; if the new end would fall
     * after a high surrogate, that surrogate is dropped too, so a pair is never split. For
     * example, 200 CJK chars in UTF-8 (600 bytes) shrink to 170 chars (510 bytes), since 171 chars
     * would be 513 bytes. It can return an empty string.
     */
    private static String truncateToByteSize(String text, int limit) {
        int end = text.length();
        while (end > 0 && text.substring(0, end).getBytes().length > limit) {
            end--;
            if (end > 0 && Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
        }
        return text.substring(0, end);
    }

    private static String handleDescription(String description) {
        if (!isDescriptionValid(description)) {
            return compressDescription(description);
        }
        return description;
    }

    private static boolean isDescriptionValid(String description) {
        return description.getBytes().length <= WEIXIN_SHARE_DESCRIPTION_LIMIT_BYTE_SIZE;
    }

    /**
     * Works like compressTitle: text of at least 256 chars is cut to 256 first, then trimmed to
     * 512 bytes.
     */
    private static String compressDescription(String description) {
        if (description.length() >= WEIXIN_SHARE_DESCRIPTION_STRING_LENGTH) {
            return truncateToByteSize(
                    description.substring(0, WEIXIN_SHARE_DESCRIPTION_STRING_LENGTH),
                    WEIXIN_SHARE_DESCRIPTION_LIMIT_BYTE_SIZE);
        }
        return truncateToByteSize(description, WEIXIN_SHARE_DESCRIPTION_LIMIT_BYTE_SIZE);
    }

    /**
     * Passes the image cap to BitmapUtil.compressBitmapToByteArray; the bytes it returns become
     * the message's thumbData.
     */
    private static byte[] handleCover(Bitmap cover) {
        return BitmapUtil.compressBitmapToByteArray(cover, WEIXIN_SHARE_IMAGE_LIMIT_BYTE_SIZE, true);
    }

}
