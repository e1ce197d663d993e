/*
 * Implements ShareService on top of ShareLoginLib. Each share first loads the logo through the
 * ImageLoader, builds web-page share content from the bitmap, then calls doShare with a target key
 * and a listener; logins call doLogin directly. Listener events become Response objects with code
 * 100 for success, 200 for failure and 300 for cancel. Every result is posted to a main-looper
 * Handler, so callbacks run on the main thread. Share and login calls cast the stored context to
 * Activity, so they need an Activity context.
 */
package cn.alveria.component.thirdparty.sharelogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Platform;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareCallback;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.util.imageloader.ImageLoader;

import kale.sharelogin.LoginListener;
import kale.sharelogin.ShareListener;
import kale.sharelogin.ShareLoginLib;

public class ShareServiceImpl implements ShareService {

    /**
     * Cast to Activity for share and login calls; the install checks use it only as a plain
     * Context.
     */
    private Context context;
    /**
     * Bound to the main looper so every ShareCallback result is delivered on the main thread,
     * whatever thread the library or the image loader reports on.
     */
    private Handler handler;
    /**
     * Loads the logo bitmap that every share depends on; without a loaded image, no share reaches
     * the library.
     */
    private ImageLoader imageLoader;

    public ShareServiceImpl(Context context, ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void shareToWeixinFriend(final String title, final String desc, final String target,
                                    String logoUrl, final ShareCallback<LoginUser> callback) {
        // The share is sent only once the bitmap arrives; if loading fails, the callback gets code
        // 200 and doShare is never called.
        imageLoader.loadBitmap(logoUrl, new ImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                kale.sharelogin.content.ShareContentWebPage shareMsg =
                        new kale.sharelogin.content.ShareContentWebPage(title, desc, target, bitmap);
                // The target key string is passed to the library unchanged; the Platform given to
                // the listener is what the success result reports.
                ShareLoginLib.doShare((Activity) context, "weixin_friend0",
                        shareMsg, createShareListener(callback, Platform.WECHAT_FRIEND));
            }

            @Override
            public void onLoadFailed() {
                // Posted so the failure reaches the callback on the main thread, like every other
                // result.
                handler.post(() -> notifyFailure(callback));
            }
        });
    }

    /**
     * Takes a raw ShareCallback so one helper can answer any callback type; the payload is null.
     */
    @SuppressWarnings("unchecked")
    private void notifyFailure(ShareCallback callback) {
        callback.onResult(new Response<>(200, "分享失败", null));
    }

    @Override
    public void shareToWeixinMoments(final String title, final String target,
                                     String logoUrl, final ShareCallback<LoginUser> callback) {
        imageLoader.loadBitmap(logoUrl, new ImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                kale.sharelogin.content.ShareContentWebPage shareMsg =
                        new kale.sharelogin.content.ShareContentWebPage(title, "", target, bitmap);
                ShareLoginLib.doShare((Activity) context, "weixin_timeline1",
                        shareMsg, createShareListener(callback, Platform.WECHAT_MOMENTS));
            }

            @Override
            public void onLoadFailed() {
                handler.post(() -> notifyFailure(callback));
            }
        });
    }

    @Override
    public void shareToWeibo(final String desc, final String urlHint,
                             String logoUrl, final ShareCallback<LoginUser> callback) {
        imageLoader.loadBitmap(logoUrl, new ImageLoader.BitmapCallback() {
            @Override
            public void onLoaded(Bitmap bitmap) {
                kale.sharelogin.content.ShareContentWebPage shareMsg =
                        new kale.sharelogin.content.ShareContentWebPage("", desc, null, bitmap);
                ShareLoginLib.doShare((Activity) context, "weibo_timeline",
                        shareMsg, createShareListener(callback, Platform.WEIBO));
            }

            @Override
            public void onLoadFailed() {
                handler.post(() -> notifyFailure(callback));
            }
        });
    }

    @Override
    public boolean isWeixinInstalled() {
        // Asks the library whether the app for the given platform class is installed; this path
        // does not cast the context.
        return ShareLoginLib.isAppInstalled(context, kale.sharelogin.weixin.WeiXinPlatform.class);
    }

    @Override
    public void loginWeixin(ShareCallback<LoginUser> callback) {
        // Login needs an Activity; the listener built below turns the received token into a
        // LoginUser.
        ShareLoginLib.doLogin((Activity) context, "weixin_login", createLoginListener(callback));
    }

    @Override
    public boolean isWeiboInstalled() {
        return ShareLoginLib.isAppInstalled(context, kale.sharelogin.weibo.WeiBoPlatform.class);
    }

    @Override
    public void loginWeibo(ShareCallback<LoginUser> callback) {
        ShareLoginLib.doLogin((Activity) context, "weibo_login", createLoginListener(callback));
    }

    @SuppressWarnings("unchecked")
    private LoginListener createLoginListener(final ShareCallback<LoginUser> callback) {
        return new LoginListener() {
            @Override
            public void onReceiveToken(String openId, String token, long expiresIn, String rawData) {
                // The super call runs before the user is built, so the listener's base handling
                // still takes place.
                super.onReceiveToken(openId, token, expiresIn, rawData);
                LoginUserImpl user = new LoginUserImpl();
                user.setToken(token);
                user.setOpenId(openId);
                // The long expiry is appended to an empty string; for example, 7200 becomes
                // "7200".
                user.setExpiresIn(expiresIn + "");
                user.setPlatform(Platform.WECHAT_FRIEND);
                handler.post(() -> notifyLoginSuccess(callback, user));
            }

            private void notifyLoginSuccess(ShareCallback callback, LoginUserImpl user) {
                // Success carries code 100 with the filled-in user as its payload.
                callback.onResult(new Response<>(100, "授权成功", user));
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                handler.post(() -> notifyLoginError(callback));
            }

            private void notifyLoginError(ShareCallback callback) {
                // Failure carries code 200 and no user, so callers must check the code before
                // reading the payload.
                callback.onResult(new Response<>(200, "授权失败", null));
            }

            @Override
            public void onCancel() {
                super.onCancel();
                handler.post(() -> notifyLoginCancel(callback));
            }

            private void notifyLoginCancel(ShareCallback callback) {
                // Cancel carries code 300 and no user.
                callback.onResult(new Response<>(300, "取消授权", null));
            }
        };
    }

    @SuppressWarnings("unchecked")
    private ShareListener createShareListener(final ShareCallback<LoginUser> callback,
                                                final Platform platform) {
        return new ShareListener() {
            @Override
            public void onSuccess() {
                super.onSuccess();
                // A share success returns a user holding only the platform; token, open id and
                // expiry stay null.
                LoginUserImpl user = new LoginUserImpl();
                user.setPlatform(platform);
                handler.post(() -> notifyShareSuccess(callback, user));
            }

            private void notifyShareSuccess(ShareCallback callback, LoginUserImpl user) {
                callback.onResult(new Response<>(100, "分享成功", user));
            }

            @Override
            public void onError(String message) {
                super.onError(message);
                handler.post(() -> notifyShareError(callback));
            }

            private void notifyShareError(ShareCallback callback) {
                // Share errors discard the library's message and report code 200 with no payload.
                callback.onResult(new Response<>(200, "分享失败", null));
            }

            @Override
            public void onCancel() {
                super.onCancel();
                handler.post(() -> notifyShareCancel(callback));
            }

            private void notifyShareCancel(ShareCallback callback) {
                // Share cancel reports code 300 with no payload, posted to the main thread like
                // the other outcomes.
                callback.onResult(new Response<>(300, "取消分享", null));
            }
        };
    }
}
