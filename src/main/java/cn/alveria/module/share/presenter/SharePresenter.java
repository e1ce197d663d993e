/*
 * Shares one piece of content, held as ShareData, to a private chat, a shop group, a Weixin chat
 * or moments, or Weibo. A subclass supplies the data through subscribeLifecycle, and
 * createViewProxy arms a single share by setting shareRequested; each menu action registered by
 * registerCallbacks runs only while that flag is set and data exists, and every share path clears
 * it. Chat and shop targets go through a routed picker activity, then a confirmation dialog from
 * the view, then the matching IM presenter. Weixin and Weibo go through the ShareService given to
 * bind, and all of their results end in thirdPartyCallback. Messages raised while paused are held
 * until onResume.
 */
package cn.alveria.module.share.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.alveria.component.lifecycle.LifecyclePresenter;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareCallback;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.base.Callback;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.dialog.ShareActionListener2;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.util.WordCounter;
import cn.alveria.module.share.view.ShareView;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;

import java.io.File;

/**
 * Abstract so that each subclass decides how its own inputs map onto the ShareData fields that
 * every share path reads.
 */
public abstract class SharePresenter extends LifecyclePresenter<ShareView> {

    /**
     * Host activity for the picker routes; set by bind and set back to null in onDestroyed.
     */
    private Activity activity;
    private ShareService thirdPartyApi;
    private PrivateChatPresenter chatPresenter;
    private GroupChatPresenter shopPresenter;
    private Downloader downloader;
    private ImageFileManager fileProvider;
    private ShareData shareData;

    /**
     * One callback for every third-party share, built once in the constructor so that onResume can
     * also feed it a success result.
     */
    private ShareCallback<LoginUser> thirdPartyCallback;
    /**
     * Holds only the latest message: a second showMessage while paused overwrites the first one.
     */
    private String pendingMessage;
    /**
     * Local copy of a downloaded Weibo image; it is not reset after deletion, so later calls to
     * deleteTempFile see the same path and skip it through the exists check.
     */
    private String tempFilePath;
    /**
     * Gate for menu actions: set by createViewProxy, cleared on dismiss and at the start of each
     * share path, so one request starts at most one share.
     */
    private boolean shareRequested = false;
    /**
     * True from the moment a Weixin share starts until thirdPartyCallback runs; onResume reads it
     * to decide whether to report success.
     */
    private boolean wxSending = false;
    /**
     * Tracks the lifecycle so that showMessage knows whether to display now or defer.
     */
    private boolean resumed = false;

    SharePresenter(ShareView view, PrivateChatPresenter chatPresenter,
                   GroupChatPresenter shopPresenter, Downloader downloader, ImageFileManager fileProvider) {

        super(view);

        this.chatPresenter = chatPresenter;
        this.shopPresenter = shopPresenter;
        this.downloader = downloader;
        this.fileProvider = fileProvider;

        // Must run here, because shareLinkToSession, shareLinkToTimeline, shareImage and onResume
        // all call thirdPartyCallback without a null check.
        initThirdPartyCallback();
    }

    /**
     * Call before any menu action: pickChat and pickShop need the activity, and the Weixin and
     * Weibo paths need thirdPartyApi.
     */
    public void bind(Activity activity, ShareService thirdPartyApi) {
        this.activity = activity;
        this.thirdPartyApi = thirdPartyApi;
    }

    public void registerCallbacks(ShareMenu shareMenu) {
        // Every handler repeats the same guard, so a tap after dismissal, after a finished share,
        // or before subscribeLifecycle does nothing.
        shareMenu.addCallback(new ShareActionListener2() {
            @Override
            public void onDismiss() {
                shareRequested = false;
            }

            @Override
            public void onShareToChat() {
                if (shareRequested && shareData != null) {
                    pickChat();
                }
            }

            @Override
            public void onShareToShop() {
                if (shareRequested && shareData != null) {
                    pickShop();
                }
            }

            @Override
            public void onShareToWechatSession() {
                if (shareRequested && shareData != null) {
                    shareLinkToSession();
                }
            }

            @Override
            public void onShareToWechatTimeline() {
                if (shareRequested && shareData != null) {
                    shareLinkToTimeline();
                }
            }

            @Override
            public void onShareToWeibo() {
                if (shareRequested && shareData != null) {
                    shareImage();
                }
            }
        });
    }

    private void initThirdPartyCallback() {
        thirdPartyCallback = new ShareCallback<LoginUser>() {
            @Override
            public void onResult(Response<LoginUser> response) {
                // Cleared first so that onResume does not report a second success for a share that
                // has already got its real result.
                wxSending = false;

                // 100: shared, 200: failed
                switch (response.getCode()) {
                    // Codes 200, 300 and 100 are handled alike, with a report to the view and the
                    // response message; any other code shows nothing, but still reaches the temp
                    // file cleanup below.
                    case 200:
                        getView().onReport();
                        showMessage(response.getMsg());
                        break;
                    case 300:
                        getView().onReport();
                        showMessage(response.getMsg());
                        break;
                    case 100:
                        getView().onReport();
                        showMessage(response.getMsg());
                        break;
                    default:
                        break;
                }

                // Runs for every result; on the Weixin paths tempFilePath holds whatever the last
                // Weibo download set, or null.
                deleteTempFile();
            }
        };
    }

    /**
     * Stores the data that all share actions read; the async callbacks read this field when they
     * run, so replacing it changes what a pending share sends.
     */
    protected void subscribeLifecycle(ShareData shareData) {
        this.shareData = shareData;
    }

    public void createViewProxy() {
        shareRequested = true;
        getView().onShareCancelled();
    }

    /**
     * Opens the "/selectChat" route for a result; routing errors are ignored and leave
     * shareRequested set.
     */
    private void pickChat() {
        Router.getInstance()
                .createRequest("/selectChat")
                .startForResult(activity, new RouteCallback() {
                    @Override
                    public void onSuccess(Object target) {
                        if (target instanceof ActivityResult) {
                            ActivityResult activityResult = (ActivityResult) target;
                            // Checked again because the picker answers later: a dismissed menu, a
                            // cancelled pick or a missing intent drops the share.
                            if (shareRequested && shareData != null
                                    && activityResult.getData() != null
                                    && activityResult.getResultCode() == Activity.RESULT_OK) {
                                shareToChat(activityResult.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void shareToChat(final Intent intent) {
        // Cleared before the dialog so that further menu taps cannot start a second share.
        shareRequested = false;
        // The chat picker returns the recipient under "USER_ID"; shareToShop reads "SHOP_ID"
        // instead.
        final String userId = intent.getStringExtra("USER_ID");
        // The view shows a confirmation with thumb, confirm text and title; onSend gets the note
        // the user typed as des.
        getView().share(shareData.getThumb(), shareData.getConfirmText(), shareData.getTitle(), new cn.alveria.module.share.dialog.ShareCallback() {
            @Override
            public void onSend(final String des) {
                getView().onDelete();
                getView().onCopyLink();

                // Sends the card first; the typed note follows as a separate text only once the
                // card has succeeded.
                chatPresenter.sendMixedMessage(userId, shareData.getSessionTitle(),
                        shareData.getUrl(), shareData.getDesc(),
                        shareData.getSummary(), shareData.getThumb(),
                        shareData.getShareTypeCode(),
                        new Callback<Object>() {
                            @Override
                            public void onSuccess(Object target) {
                                getView().onReport();
                                showMessage("分享成功");

                                // A null or empty note sends no second message.
                                if (!TextUtils.isEmpty(des)) {
                                    chatPresenter.sendTextFile(userId, des);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                getView().onReport();
                                showMessage(ErrorHandler.getErrorMessage(throwable));
                            }
                        });
            }

            @Override
            public void onCancel() {
                getView().onDelete();
                showMessage("取消分享");
            }
        });
    }

    /**
     * Same flow as pickChat but on the "/selectShop" route; protected, so a subclass may replace
     * it.
     */
    protected void pickShop() {
        Router.getInstance()
                .createRequest("/selectShop")
                .startForResult(activity, new RouteCallback() {
                    @Override
                    public void onSuccess(Object target) {
                        if (target instanceof ActivityResult) {
                            ActivityResult activityResult = (ActivityResult) target;
                            if (shareRequested && shareData != null
                                    && activityResult.getData() != null
                                    && activityResult.getResultCode() == Activity.RESULT_OK) {
                                shareToShop(activityResult.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }
                });
    }

    private void shareToShop(Intent intent) {
        shareRequested = false;
        // Holds the shop id, which is passed as the target to shopPresenter.
        final String userId = intent.getStringExtra("SHOP_ID");
        getView().share(shareData.getThumb(), shareData.getConfirmText(), shareData.getTitle(), new cn.alveria.module.share.dialog.ShareCallback() {
            @Override
            public void onSend(final String des) {
                getView().onDelete();
                getView().onCopyLink();

                shopPresenter.sendMixedMessage(userId, shareData.getSessionTitle(),
                        shareData.getUrl(), shareData.getDesc(),
                        shareData.getSummary(), shareData.getThumb(),
                        shareData.getShareTypeCode(),
                        new Callback<Object>() {
                            @Override
                            public void onSuccess(Object target) {
                                getView().onReport();
                                showMessage("分享成功");

                                if (!TextUtils.isEmpty(des)) {
                                    // For shops the note goes through sendGroupTextFile instead of
                                    // sendTextFile.
                                    shopPresenter.sendGroupTextFile(userId, des);
                                }
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                getView().onReport();
                                showMessage(ErrorHandler.getErrorMessage(throwable));
                            }
                        });
            }

            @Override
            public void onCancel() {
                getView().onDelete();
                showMessage("取消分享");
            }
        });
    }

    /**
     * Weixin chat share built from the timeline fields, with only the title shortened by
     * truncateByBytes.
     */
    protected void shareLinkToSession() {
        shareRequested = false;
        getView().onCopyLink();

        if (thirdPartyApi.isWeixinInstalled()) {
            // Set before the call, so a resume that comes before thirdPartyCallback runs is
            // reported as success.
            wxSending = true;
            thirdPartyApi.shareToWeixinFriend(
                    truncateByBytes(shareData.getTimelineTitle()),
                    shareData.getTimelineDesc(),
                    shareData.getTimelineUrl(),
                    shareData.getTimelineThumb(),
                    thirdPartyCallback);
        } else {
            // Without Weixin, failure goes through the same callback with code 200, so the report,
            // message and cleanup match a real failure.
            thirdPartyCallback.onResult(
                    new Response<>(200, "分享失败，请先安装微信客户端", null));
        }
    }

    /**
     * Moments share uses the Weibo title and URL with the timeline thumb, and passes no
     * description.
     */
    protected void shareLinkToTimeline() {
        shareRequested = false;
        getView().onCopyLink();

        if (thirdPartyApi.isWeixinInstalled()) {
            wxSending = true;
            thirdPartyApi.shareToWeixinMoments(
                    truncateByBytes(shareData.getWeiboTitle()),
                    shareData.getWeiboUrl(),
                    shareData.getTimelineThumb(),
                    thirdPartyCallback);
        } else {
            thirdPartyCallback.onResult(
                    new Response<>(200, "分享失败，请先安装微信客户端", null));
        }
    }

    // Titles longer than 512 bytes are cut down to at most 256 characters
    private String truncateByBytes(String string) {
        // getBytes uses the default charset, UTF-8 on Android: 200 Chinese characters are 600
        // bytes and Math.min(256, 200) keeps all 200, while 300 characters, 900 bytes, become 256
        // characters, 768 bytes.
        if (string.getBytes().length > 512) {
            return string.substring(0, Math.min(256, string.length()));
        } else {
            return string;
        }
    }

    /**
     * Weibo share: an installed client gets the full text and original thumb, and otherwise the
     * text is cut to 140 and the image must be a local file.
     */
    protected void shareImage() {
        shareRequested = false;
        getView().onCopyLink();

        // Parsed only to read the scheme, which tells a local path from a remote URL.
        Uri uri = Uri.parse(shareData.getWeiboThumb());

        if (thirdPartyApi.isWeiboInstalled()) {
            thirdPartyApi.shareToWeibo(shareData.getWeiboText(), shareData.getLinkUrl(),
                    shareData.getWeiboThumb(), thirdPartyCallback);
        } else if(TextUtils.isEmpty(uri.getScheme())) {
            thirdPartyApi.shareToWeibo(truncateDescription(shareData.getWeiboText()),
                    shareData.getLinkUrl(), shareData.getWeiboThumb(), thirdPartyCallback);
        } else {
            // remote image: download it to a local file before sharing
            tempFilePath = fileProvider.createImageFile().getPath();
            downloader.download(uri.toString(),
                    tempFilePath,
                    new DownloadCallback() {
                        @Override
                        public void onComplete() {
                            // Shares the downloaded local file in place of the remote URL.
                            thirdPartyApi.shareToWeibo(truncateDescription(shareData.getWeiboText()),
                                        shareData.getLinkUrl(), tempFilePath, thirdPartyCallback);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failed download shows no message; shareRequested was already
                            // cleared, so the user must open the menu again.
                            deleteTempFile();
                        }
                    });
        }
    }

    // Keeps the trailing link part and shortens the description so the text fits 140 characters
    private String truncateDescription(String shareText) {
        // Example: with a 150-character text whose link part weighs 40 by WordCounter, 140 - 3 -
        // 40 = 97 description characters are kept, then "..." and the link part.
        if (shareText.length() > 140) {
            // Without " 点此查看》" the whole text is the description and the link part is empty.
            int linkTextIndex = shareText.lastIndexOf(" 点此查看》");
            if (linkTextIndex < 0)
                linkTextIndex = shareText.length();

            String desText = shareText.substring(0, linkTextIndex);
            String linkText = shareText.substring(linkTextIndex, shareText.length());

            // The 3 makes room for the "..." that is inserted.
            int maxDesWeightedLength = 140
                    - 3 - WordCounter.countWeightedLength(linkText);

            return desText.substring(0, maxDesWeightedLength) + "..." + linkText;
        } else {
            return shareText;
        }
    }

    /**
     * Returns true only when a file existed at tempFilePath and was deleted.
     */
    private boolean deleteTempFile() {
        if (TextUtils.isEmpty(tempFilePath)) {
            return false;
        } else {
            final File tempFile = new File(tempFilePath);
            return tempFile.exists() && tempFile.delete();
        }
    }

    // Messages arriving while paused are shown on the next resume
    private void showMessage(String pendingMessage) {
        if (resumed) {
            getView().showMessage(pendingMessage);
        } else {
            this.pendingMessage = pendingMessage;
        }
    }

    @Override
    protected void onResume() {
        // Set before the checks below so that the success message from the synthetic result is
        // shown at once, not deferred.
        resumed = true;

        // Returning while a Weixin share is still open counts as success with code 100, which also
        // clears wxSending and runs the temp file cleanup.
        if (wxSending) {
            thirdPartyCallback.onResult(new Response<LoginUser>(100, "分享成功", null));
        }

        // A deferred message is shown once and then dropped.
        if (pendingMessage != null) {
            getView().showMessage(pendingMessage);
            pendingMessage = null;
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        // Also calls the view's onDelete, the same call onSend and onCancel make.
        getView().onDelete();
    }

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        // Drops the activity reference after destruction; the routes need bind again before they
        // can start.
        activity = null;
    }
}
