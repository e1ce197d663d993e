/*
 * Runs the coupon gift-share flow for a web page, sending a coupon either into an in-app private
 * chat, into a shop group chat, or out to WeChat friends or Moments. initShareData wraps the
 * page's coupon data and stores the page's JS callback, and createViewProxy arms the share menu.
 * Each menu choice asks CouponRepository for a resend id, builds a channel URL from it, and then
 * sends the chat message or hands the URL to ShareService. On success the page callback gets a
 * JSON result. On failure or cancel the repository is told to cancel the resend. attach must
 * supply the Activity and ShareService before any channel is used, and messages raised while
 * paused are held until onResume.
 */
package cn.alveria.module.share.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.text.TextUtils;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.base.Callback;
import cn.alveria.data.base.Result;
import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.data.entity.coupon.CouponResendModel;
import cn.alveria.data.exception.ParseException2;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.module.base.urls.UrlConfigHolder;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.dialog.ShareActionListener2;
import cn.alveria.module.share.dialog.ShareCallback;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.view.WebShareView;
import cn.alveria.module.web.model.share.WebCouponShareData;
import cn.alveria.module.web.pay.WebPayBridge;
import cn.alveria.util.ErrorHandler;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Presenter state is shared by all channels: sharing arms the menu, shareInfo holds the coupon,
 * and wxSharePending plus resumed tie the WeChat result to the lifecycle.
 */
public class CouponSharePresenter extends LifecyclePresenter<WebShareView> {

    @Keep
    public static class CouponShareResult {
        private int code;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Extends the generic share data with the coupon number sent to the repository and the power
     * and kind used only by shop shares; its sole implementation is the anonymous class built in
     * initShareData.
     */
    private interface CouponShareInfo extends ShareData {
        String getNumber();

        String getCouponPower();

        CouponKind getCouponKind();
    }

    /**
     * The type string is sent to the repository as the channel parameter, and the constant also
     * chooses the URL form in buildResendUrl.
     */
    @Keep
    private enum ShareType {
        LIAN_FRIEND("0"),
        LIAN_SCENE("1"),
        WX_FRIEND("2"),
        WX_TIMELINE("3");

        private String type;


        ShareType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Set true by createViewProxy and cleared on cancel or once a channel starts sending; menu
     * callbacks do nothing while it is false.
     */
    private boolean sharing = false;
    /**
     * Set only after the URL has been handed to ShareService, and cleared at the start of each
     * shareCallback result, so onResume can report success at most once per hand-off.
     */
    private boolean wxSharePending = false;
    /**
     * Mirrors onResume and onPause; showMessage shows toasts directly only while this is true.
     */
    private boolean resumed = false;
    /**
     * Holds only the latest message raised while paused, because each new one overwrites the
     * previous one.
     */
    private String pendingMessage;

    private Activity activity;
    private CouponShareInfo shareInfo;
    private ShareService shareSender;
    private PrivateChatPresenter chatPresenter;
    private GroupChatPresenter shopPresenter;
    private CouponRepository couponRepository;
    /**
     * Single listener built in the constructor, shared by both WeChat channels and by onResume.
     */
    private cn.alveria.component.thirdparty.ShareCallback<LoginUser> shareCallback;
    /**
     * May be null, in which case notifyJsSuccess does nothing.
     */
    private WebPayBridge.JsCallback resultCallback;

    private Gson gson = new Gson();

    /**
     * Builds shareCallback here, while activity and shareSender stay null until attach is called.
     */
    public CouponSharePresenter(WebShareView view,
                                CouponRepository couponRepository,
                                PrivateChatPresenter chatPresenter,
                                GroupChatPresenter shopPresenter) {
        super(view);
        this.couponRepository = couponRepository;
        this.chatPresenter = chatPresenter;
        this.shopPresenter = shopPresenter;

        initShareCallback();
    }

    /**
     * Must run before any share: requestResendLink passes activity to the repository, and the
     * WeChat paths call shareSender without a null check.
     */
    public void attach(Activity activity, ShareService shareSender) {
        this.activity = activity;
        this.shareSender = shareSender;
    }

    /**
     * Every action except cancel needs both an armed menu and coupon data, so taps before
     * initShareData and createViewProxy are ignored.
     */
    public void addShareListener(ShareMenu shareMenu) {
        shareMenu.addCallback(new ShareActionListener2() {
            @Override
            public void onCancel() {
                sharing = false;
            }

            @Override
            public void onSelectChat() {
                if (sharing && shareInfo != null) {
                    selectChat();
                }
            }

            @Override
            public void onSelectShop() {
                if (sharing && shareInfo != null) {
                    selectShop();
                }
            }

            @Override
            public void onWxFriend() {
                if (sharing && shareInfo != null) {
                    shareToWxFriend();
                }
            }

            @Override
            public void onWxTimeline() {
                if (sharing && shareInfo != null) {
                    shareToWxTimeline();
                }
            }

            @Override
            public void onWeiboUnsupported() {
                if (sharing && shareInfo != null) {
                    notifyWeiboUnsupported();
                }
            }
        });
    }

    /**
     * Codes 100, 200 and 300 are handled as success, failure and cancel. Any other code only
     * clears wxSharePending. Failure and cancel both cancel the resend so the coupon is not left
     * reserved for the link; success shows the dialog and notifies the page.
     */
    private void initShareCallback() {
        shareCallback = new cn.alveria.component.thirdparty.ShareCallback<LoginUser>() {
            @Override
            public void onResult(Response<LoginUser> response) {
                int code = response.getCode();
                wxSharePending = false;
                switch (code) {
                    case 100:
                        getView().onReport();
                        showMessage("转赠成功");
                        notifyJsSuccess();
                        getView().onShowShareDialog();
                        break;

                    case 200:
                        getView().onReport();
                        showMessage("转赠失败");
                        revokeResend();
                        getView().onDismissShareDialog();
                        break;

                    case 300:
                        getView().onReport();
                        showMessage("取消分享");
                        revokeResend();
                        getView().onDismissShareDialog();
                        break;
                }
            }
        };
    }

    /**
     * Each getter reads the captured data object at call time and maps null or empty fields to "".
     * Title, WeChat title and timeline title all come from the coupon name, and the thumbnail
     * comes from the shop logo.
     */
    public void initShareData(final WebCouponShareData data, WebPayBridge.JsCallback callback) {
        resultCallback = callback;
        shareInfo = new CouponShareInfo() {
            @Override
            public String getShopLogo() {
                return (!TextUtils.isEmpty(data.getShopLogo()))
                        ? data.getShopLogo()
                        : "";
            }

            @Override
            public String getCouponTitle() {
                return (!TextUtils.isEmpty(data.getCouponName()))
                        ? data.getCouponName()
                        : "";
            }

            @Override
            public String getCouponName() {
                return (!TextUtils.isEmpty(data.getCouponName()))
                        ? data.getCouponName()
                        : "";
            }

            @Override
            public String getShopName() {
                return (!TextUtils.isEmpty(data.getShopName()))
                        ? data.getShopName()
                        : "";
            }

            // Gives "[卡券]" followed by the fixed gift text, which becomes the preview line of the
            // chat message.
            @Override
            public String getShareText() {
                return "[卡券]" + getGiftText();
            }

            @Override
            public String getThumbUrl() {
                return (!TextUtils.isEmpty(data.getShopLogo()))
                        ? data.getShopLogo()
                        : "";
            }

            @Override
            public String getWxTitle() {
                return (!TextUtils.isEmpty(data.getCouponName()))
                        ? data.getCouponName() : "";
            }

            @Override
            public String getWxDescription() {
                return (!TextUtils.isEmpty(data.getShopName()))
                        ? data.getShopName()
                        : "";
            }

            @Override
            public String getTimelineTitle() {
                return (!TextUtils.isEmpty(data.getCouponName()))
                        ? data.getCouponName()
                        : "";
            }

            @Override
            public String getShareCode() {
                return cn.alveria.module.share.model.ShareType.COUPON.getCode();
            }

            @Override
            public String getNumber() {
                return (!TextUtils.isEmpty(data.getNumber()))
                        ? data.getNumber()
                        : "";
            }

            @Override
            public String getCouponPower() {
                return (!TextUtils.isEmpty(data.getCouponPower()))
                        ? data.getCouponPower()
                        : "";
            }

            // Converts the page's integer kind through CouponKind.fromInt with no default of its
            // own.
            @Override
            public CouponKind getCouponKind() {
                return CouponKind.fromInt(data.getCouponKind());
            }

            @Override
            public String getGiftText() {
                return "赠送了一张优惠券";
            }

            // The URL and Weibo getters return null because the shared links come from
            // buildResendUrl, and the Weibo channel only shows a message.
            @Override
            public String getWebUrl() {
                return null;
            }

            @Override
            public String getWxUrl() {
                return null;
            }

            @Override
            public String getWeiboTitle() {
                return null;
            }

            @Override
            public String getWeiboUrl() {
                return null;
            }

            @Override
            public String getWeiboImageUrl() {
                return null;
            }

            @Override
            public String getWeiboDescription() {
                return null;
            }
        };
    }

    /**
     * Arms the menu callbacks before notifying the view, so the menu works only after this call.
     */
    public void createViewProxy() {
        sharing = true;
        getView().onShareCancelled();
    }

    /**
     * The repository reserves a resend for the coupon number on the given channel. resendId is the
     * shop id for shop shares and null for the other channels. A null model, an empty resend id,
     * or an empty built URL all become a ParseException2 so the caller sees one error path;
     * repository errors pass through unchanged.
     */
    private void requestResendLink(final ShareType type, String resendId, final Callback<String> callback) {
        couponRepository.resendCoupon(activity,
                shareInfo.getNumber(),
                type.getType(),
                resendId,
                new Callback<CouponResendModel>() {
                    @Override
                    public void onSuccess(CouponResendModel couponResendModel) {
                        if (couponResendModel != null && !TextUtils.isEmpty(couponResendModel.getResendId())) {
                            String url = buildResendUrl(type, couponResendModel.getResendId());
                            if (!TextUtils.isEmpty(url)) {
                                callback.onSuccess(url);
                                return;
                            }
                        }
                        callback.onError(new ParseException2("未获取到券信息，请重试"));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                    }
                });
    }

    /**
     * In-app channels get the whole URL percent-encoded as UTF-8, so "?", "&" and "=" become
     * "%3F", "%26" and "%3D" and the link travels as one opaque value. WeChat channels get it raw.
     * If encoding throws, url stays "" and requestResendLink turns that into an error.
     */
    private String buildResendUrl(ShareType type, String resendId) {
        String url = "";
        switch (type) {
            case LIAN_FRIEND:
            case LIAN_SCENE:
                try {
                    url = URLEncoder.encode(UrlConfigHolder.getInstance().getCouponUrl() +
                            "resend?resendId=" +
                            resendId +
                            "&number=" +
                            shareInfo.getNumber(), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // noop
                }
                break;
            case WX_FRIEND:
            case WX_TIMELINE:
                url = UrlConfigHolder.getInstance().getCouponUrl() +
                        "wxResend?resendId=" +
                        resendId +
                        "&number=" +
                        shareInfo.getNumber();
                break;
        }
        return url;
    }

    /**
     * 取消重发
     */
    private void revokeResend() {
        // Fire-and-forget: both outcomes are ignored, and nothing is sent when no coupon data
        // exists.
        if (shareInfo != null) {
            couponRepository.cancelCouponResend(activity, shareInfo.getNumber(), new Callback<Result>() {
                @Override
                public void onSuccess(Result result) {
                    // do nothing
                }

                @Override
                public void onError(Throwable throwable) {
                    // do nothing
                }
            });
        }
    }

    /**
     * Opens the chat picker through the router. A router error or a non-OK result leaves sharing
     * true, so the menu stays armed for another choice.
     */
    private void selectChat() {
        Router.getInstance().createRequest("/selectChat").dispatch(activity, new RouteCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof ActivityResult) {
                    ActivityResult activityResult = (ActivityResult) result;
                    // This compares the result code with RESULT_OK. The share
                    // goes ahead only when that value equals RESULT_OK and the picker returned
                    // data.
                    if (shareInfo != null && activityResult.getData() != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                        shareToFriend(activityResult.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // do nothing
            }
        });
    }

    /**
     * The view shows a preview and returns the user's optional wish text. On send, the link is
     * fetched first and the coupon message sent with it. The wish goes out as a separate text only
     * after that message succeeds and only if it is non-empty. A resend is cancelled only when
     * sending fails after a link was issued, not when the link request itself fails.
     */
    private void shareToFriend(Intent intent) {
        final String userId = intent.getStringExtra("USER_ID");
        getView().share(shareInfo.getShopLogo(), shareInfo.getGiftText(), shareInfo.getCouponTitle(), new ShareCallback() {
            @Override
            public void onSend(final String wish) {
                sharing = false;
                getView().onDelete();
                getView().onCopyLink();
                requestResendLink(ShareType.LIAN_FRIEND, null, new Callback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        chatPresenter.sendMixedMessage(userId,
                                shareInfo.getCouponName(),
                                url,
                                shareInfo.getShopName(),
                                shareInfo.getShareText(),
                                shareInfo.getShopLogo(),
                                shareInfo.getShareCode(),
                                new Callback<Object>() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        getView().onReport();
                                        showMessage("转赠成功");
                                        notifyJsSuccess();
                                        getView().onShowShareDialog();
                                        if (!TextUtils.isEmpty(wish)) {
                                            chatPresenter.sendTextFile(userId, wish);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        getView().onReport();
                                        showMessage(ErrorHandler.getErrorMessage(throwable));
                                        revokeResend();
                                        getView().onDismissShareDialog();
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getView().onReport();
                        showMessage(ErrorHandler.getErrorMessage(throwable));
                        getView().onDismissShareDialog();
                    }
                });
            }

            @Override
            public void onCancel() {
                sharing = false;
                getView().onDelete();
                showMessage("取消分享");
                getView().onDismissShareDialog();
            }
        });
    }

    /**
     * Same flow as selectChat, but with the shop picker route.
     */
    private void selectShop() {
        Router.getInstance().createRequest("/selectShop").dispatch(activity, new RouteCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof ActivityResult) {
                    ActivityResult activityResult = (ActivityResult) result;
                    if (shareInfo != null && activityResult.getData() != null && activityResult.getResultCode() == Activity.RESULT_OK) {
                        shareToShop(activityResult.getData());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // do nothing
            }
        });
    }

    /**
     * Mirrors shareToFriend, with two differences: the picked shop id is also passed as resendId
     * on the scene channel, and the group message additionally carries coupon power and kind.
     */
    private void shareToShop(Intent intent) {
        final String shopId = intent.getStringExtra("SHOP_ID");
        getView().share(shareInfo.getShopLogo(), shareInfo.getGiftText(), shareInfo.getCouponTitle(), new ShareCallback() {
            @Override
            public void onSend(final String wish) {
                sharing = false;
                getView().onDelete();
                getView().onCopyLink();
                requestResendLink(ShareType.LIAN_SCENE, shopId, new Callback<String>() {
                    @Override
                    public void onSuccess(String url) {
                        shopPresenter.sendCouponMessage(shopId,
                                shareInfo.getCouponName(),
                                url,
                                shareInfo.getShopName(),
                                shareInfo.getShareText(),
                                shareInfo.getShopLogo(),
                                shareInfo.getCouponPower(),
                                shareInfo.getCouponKind(),
                                shareInfo.getShareCode(),
                                new Callback<Object>() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        getView().onReport();
                                        showMessage("转赠成功");
                                        notifyJsSuccess();
                                        getView().onShowShareDialog();
                                        if (!TextUtils.isEmpty(wish)) {
                                            shopPresenter.sendGroupTextFile(shopId, wish);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        getView().onReport();
                                        showMessage(ErrorHandler.getErrorMessage(throwable));

                                        revokeResend();
                                        getView().onDismissShareDialog();
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getView().onReport();
                        showMessage(ErrorHandler.getErrorMessage(throwable));

                        getView().onDismissShareDialog();
                    }
                });
            }

            @Override
            public void onCancel() {
                sharing = false;
                getView().onDelete();
                showMessage("取消分享");
                getView().onDismissShareDialog();
            }
        });
    }

    /**
     * sharing is cleared before the install check, so the menu is disarmed even when WeChat is
     * missing. The success or failure then arrives through shareCallback, or through onResume if
     * that comes first.
     */
    private void shareToWxFriend() {
        sharing = false;
        getView().onCopyLink();
        if (shareSender.isWeixinInstalled()) {
            requestResendLink(ShareType.WX_FRIEND, null, new Callback<String>() {
                @Override
                public void onSuccess(String shareUrl) {
                    wxSharePending = true;
                    shareSender.shareToWeixinFriend(truncateTitle(shareInfo.getWxTitle()),
                            shareInfo.getWxDescription(),
                            shareUrl,
                            shareInfo.getThumbUrl(),
                            shareCallback);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onReport();
                    showMessage(ErrorHandler.getErrorMessage(throwable));
                    getView().onDismissShareDialog();
                }
            });
        } else {
            getView().onReport();
            showMessage("分享失败，请先安装微信客户端");
            getView().onDismissShareDialog();
        }
    }

    /**
     * Same as shareToWxFriend, except that Moments takes no description and uses the timeline
     * title.
     */
    private void shareToWxTimeline() {
        sharing = false;
        getView().onCopyLink();
        if (shareSender.isWeixinInstalled()) {
            requestResendLink(ShareType.WX_TIMELINE, null, new Callback<String>() {
                @Override
                public void onSuccess(String shareUrl) {
                    wxSharePending = true;
                    shareSender.shareToWeixinMoments(truncateTitle(shareInfo.getTimelineTitle()),
                            shareUrl,
                            shareInfo.getThumbUrl(),
                            shareCallback);
                }

                @Override
                public void onError(Throwable throwable) {
                    getView().onReport();
                    showMessage(ErrorHandler.getErrorMessage(throwable));
                    getView().onDismissShareDialog();
                }
            });
        } else {
            getView().onReport();
            showMessage("分享失败，请先安装微信客户端");
            getView().onDismissShareDialog();
        }
    }

    /**
     * Length is measured in bytes of the default charset, but the cut is made in chars. For
     * example, 300 three-byte Chinese chars give 900 bytes, which is over 512, so the first 256
     * chars (768 bytes) are kept. The title getters never return null, so getBytes is safe to call
     * here.
     */
    private String truncateTitle(String title) {
        if (title.getBytes().length > 512) {
            return title.substring(0, 256);
        }
        return title;
    }

    /**
     * Only shows a notice; sharing stays true, so another channel can still be picked.
     */
    private void notifyWeiboUnsupported() {
        showMessage("优惠券不支持微博渠道分享");
    }

    /**
     * Messages raised while paused are queued in pendingMessage instead of being shown.
     */
    private void showMessage(String message) {
        if (resumed) {
            getView().showMessage2(message);
        } else {
            pendingMessage = message;
        }
    }

    /**
     * resumed is set first so that the synthetic success below shows its toast at once instead of
     * queueing it. A WeChat share still pending at resume is reported as code 100 success; the
     * queued message is then shown and cleared.
     */
    @Override
    protected void onResume() {
        resumed = true;
        if (wxSharePending) {
            shareCallback.onResult(new Response<>(100, null, null));
        }
        if (pendingMessage != null) {
            getView().showMessage2(pendingMessage);
            pendingMessage = null;
        }
    }

    /**
     * Once resumed is cleared, later messages queue until the next onResume.
     */
    @Override
    protected void onPause() {
        resumed = false;

        getView().onDelete();
    }

    /**
     * Drops the Activity after the superclass teardown so the presenter no longer holds it.
     */
    @Override
    protected void onDestroyed() {
        super.onDestroyed();

        activity = null;
    }

    /**
     * With a callback present, the page receives {"code":0,"message":"转赠成功"}, where code 0 marks
     * success.
     */
    private void notifyJsSuccess() {
        if (resultCallback == null) {
            return;
        }

        CouponShareResult result = new CouponShareResult();
        result.setCode(0);
        result.setMessage("转赠成功");
        resultCallback.onResult(gson.toJson(result));
    }
}
