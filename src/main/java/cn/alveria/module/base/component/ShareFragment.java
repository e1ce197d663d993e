/*
 * Runs the share flows of a fragment: to an in-app chat or shop, to WeChat friends or moments, and
 * to Weibo. Chat and shop flows route to a picker screen, show a ShareDialog for an optional
 * message, then send a card through a presenter; third-party flows show a progress dialog and hand
 * off to ShareService with this fragment as callback. Every flow ends in onResult, which closes
 * the progress dialog and toasts the message for codes 100 (success), 200 (failure) and 300
 * (cancel).
 */
package cn.alveria.module.base.component;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.host.ActivityResult;
import cn.alveria.component.thirdparty.LoginUser;
import cn.alveria.component.thirdparty.Response;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.base.Callback;
import cn.alveria.module.base.ObserverBaseFragment;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.dialog.ShareCallback;
import cn.alveria.module.share.dialog.ShareDialog;
import cn.alveria.module.share.model.ShareData;
import cn.alveria.module.share.util.WordCounter;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.common.FileUtils;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import java.io.File;

public class ShareFragment extends ObserverBaseFragment implements cn.alveria.component.thirdparty.ShareCallback<LoginUser> {

    /**
     * Collaborators written by ShareComponentInjector; this class never assigns them, so each must
     * be set before the method that uses it runs.
     */
    ToastHelper toaster;
    ImageLoader imageLoader;
    ShareService thirdPartyShare;
    Downloader downloader;
    ImageFileManager fileUtil;
    GroupChatPresenter groupPresenter;
    PrivateChatPresenter chatPresenter;

    /**
     * Created on first use and reused, so every showShareDialog call reconfigures the same dialog.
     */
    private ShareDialog shareDialog;
    private SafeProgressDialog progressDialog;

    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(getActivity());
            progressDialog.setMessage("请稍等...");
            progressDialog.setCancelable(true);
        }
        progressDialog.show();
    }

    protected void dismissProgressDialog() {
        // Returning early when no dialog exists matters because onResult calls this in flows that
        // never showed one, such as chat and shop sharing.
        if (progressDialog == null)
            return;
        progressDialog.dismiss();
    }

    protected void showToast(String message) {
        toaster.showShort(message);
    }

    protected void showShareDialog(String title, String content, String imageUrl, ShareCallback shareCallback) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(getActivity(), imageLoader);
        }
        // Each call overwrites title, content, image and callback, so only the callback from the
        // latest call receives onSend or onCancel.
        shareDialog
                .setTitle(title)
                .setContent(content)
                .setImageUrl(imageUrl)
                .setCallback(shareCallback)
                .showDelayed(300);
    }

    protected void shareToChat(ShareData data) {
        // The picker result counts only when it is an ActivityResult with RESULT_OK and an Intent;
        // its USER_ID extra names the chat. Any other outcome, including a null data argument or a
        // router error, reports code 200.
        Router.getInstance()
                .createRequest("/selectChat")
                .navigate(getActivity(), new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof ActivityResult) {
                            ActivityResult resultValue = (ActivityResult) result;
                            if (data != null && resultValue.getData() != null && resultValue.getResultCode() == Activity.RESULT_OK) {
                                final String userId = resultValue.getData().getStringExtra("USER_ID");
                                sendToChat(userId, data);
                                return;
                            }
                        }
                        onResult(new Response<>(200, "分享失败", null));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onResult(new Response<>(200, "分享失败", null));
                    }
                });
    }

    private void sendToChat(final String userId, final ShareData data) {
        // The text typed in the dialog arrives in onSend and goes out after the card; cancelling
        // reports code 300.
        showShareDialog(data.getTitle(), data.getDescription(), data.getImageUrl(), new ShareCallback() {
            @Override
            public void onSend(String content) {
                sendChatMessage(userId, content, data);
            }

            @Override
            public void onCancel() {
                onResult(new Response<>(300, "取消分享", null));
            }
        });
    }

    private void sendChatMessage(
            final String userId,
            final String content,
            final ShareData data) {
        // The card is sent first; code 100 is reported as soon as it succeeds, and only then is
        // non-empty typed text sent as a separate message, whose outcome is not reported.
        chatPresenter.sendMixedMessage(
                userId,
                data.getCardTitle(),
                data.getCardUrl(),
                data.getCardContent(),
                data.getCardSource(),
                data.getImageUrl(),
                data.getCardType(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        onResult(new Response<>(100, "分享成功", null));

                        if (!TextUtils.isEmpty(content))
                            chatPresenter.sendTextFile(userId, content);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onResult(new Response<>(200, ErrorHandler.getErrorMessage(t), null));
                    }
                });
    }

    /**
     * Same flow as shareToChat, but the picker route is /selectShop, the extra read is SHOP_ID and
     * the message goes through groupPresenter.
     */
    protected void shareToShop(ShareData data) {
        Router.getInstance()
                .createRequest("/selectShop")
                .navigate(getActivity(), new RouteCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        if (result instanceof ActivityResult) {
                            ActivityResult resultValue = (ActivityResult) result;
                            if (data != null && resultValue.getData() != null && resultValue.getResultCode() == Activity.RESULT_OK) {
                                final String shopId = resultValue.getData().getStringExtra("SHOP_ID");
                                sendToShop(shopId, data);
                                return;
                            }
                        }
                        onResult(new Response<>(200, "分享失败", null));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        onResult(new Response<>(200, "分享失败", null));
                    }
                });
    }

    private void sendToShop(final String shopId, final ShareData data) {
        showShareDialog(data.getTitle(), data.getDescription(), data.getImageUrl(), new ShareCallback() {
            @Override
            public void onSend(String content) {
                sendShopMessage(shopId, content, data);
            }

            @Override
            public void onCancel() {
                onResult(new Response<>(300, "取消分享", null));
            }
        });
    }

    private void sendShopMessage(
            final String shopId,
            final String content,
            final ShareData data
    ) {
        // Mirrors sendChatMessage with the group presenter: card first, code 100 on success, then
        // any typed text through sendGroupTextFile.
        groupPresenter.sendMixedMessage(
                shopId,
                data.getCardTitle(),
                data.getCardUrl(),
                data.getCardContent(),
                data.getCardSource(),
                data.getImageUrl(),
                data.getCardType(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object value) {
                        onResult(new Response<>(100, "分享成功", null));

                        if (!TextUtils.isEmpty(content))
                            groupPresenter.sendGroupTextFile(shopId, content);
                    }

                    @Override
                    public void onError(Throwable t) {
                        onResult(new Response<>(200, ErrorHandler.getErrorMessage(t), null));
                    }
                });
    }

    protected void shareWeChat(ShareData data) {
        // The progress dialog is shown before the install check so that the not-installed path,
        // which also ends in onResult, has it closed again.
        showProgressDialog();
        if (thirdPartyShare.isWeixinInstalled()) {
            thirdPartyShare.shareToWeixinFriend(
                    truncateText(data.getWeixinFriendTitle()),
                    data.getWeixinFriendDescription(),
                    data.getShareUrl(),
                    data.getWeixinFriendImageUrl(),
                    this);
        } else
            onResult(new Response<>(200, "分享失败，请先安装微信客户端", null));
    }

    protected void shareWeChatMoments(ShareData data) {
        showProgressDialog();
        if (thirdPartyShare.isWeixinInstalled()) {
            // Unlike the friend share, no description is passed; only the title is truncated.
            thirdPartyShare.shareToWeixinMoments(
                    truncateText(data.getWeixinMomentsTitle()),
                    data.getShareUrl(),
                    data.getWeixinMomentsImageUrl(),
                    this);
        } else
            onResult(new Response<>(200, "分享失败，请先安装微信客户端", null));
    }

    // Cuts the text to at most 256 characters when it is longer than 512 bytes.
    private String truncateText(String text) {
        // On Android the default charset is UTF-8, where a Chinese character takes three bytes: a
        // 300-character Chinese title is 900 bytes and is cut to 256 characters, while 150 such
        // characters (450 bytes) pass unchanged.
        byte[] bytes = text.getBytes();
        if (bytes.length > 512) {
            return text.substring(0, Math.min(256, text.length()));
        }
        return text;
    }

    protected void shareLink(final ShareData data) {

        showProgressDialog();

        // Without Weibo installed, an image URL with any scheme, such as https, is downloaded to a
        // local file first, while one with no scheme, such as a bare path, is passed on as is.
        Uri file = Uri.parse(data.getWeiboImageUrl());
        if (thirdPartyShare.isWeiboInstalled()) {
            // With Weibo installed the text goes out unshortened and the image URL is handed over
            // as given.
            thirdPartyShare.shareToWeibo(data.getWeiboText(), data.getWeiboTitle(), data.getWeiboImageUrl(), this);
        } else if (TextUtils.isEmpty(file.getScheme()))
            thirdPartyShare.shareToWeibo(buildShareText(data.getWeiboText()), data.getWeiboTitle(), data.getWeiboImageUrl(), this);
        else {
            // The temporary file is deleted in the share callback, or when the download fails.
            final File tempFile = fileUtil.createImageFile();
            // The download target is a new image file from fileUtil; Weibo then receives its local
            // path, and its callback forwards the response to this fragment's onResult.
            downloader.download(file.toString(), tempFile.getPath(), new DownloadCallback() {
                @Override
                public void onComplete() {
                    thirdPartyShare.shareToWeibo(buildShareText(data.getWeiboText()), data.getWeiboTitle(), tempFile.getPath(), new cn.alveria.component.thirdparty.ShareCallback<LoginUser>() {
                        @Override
                        public void onResult(Response<LoginUser> result) {
                            ShareFragment.this.onResult(result);
                            FileUtils.deleteIfExists(tempFile);
                        }
                    });
                }

                @Override
                public void onError(Throwable t) {
                    FileUtils.deleteIfExists(tempFile);
                    onResult(new Response<>(200, "分享失败", null));
                }
            });
        }
    }

    // Shortens texts over 140 characters, keeping the trailing " 点此查看》" part.
    private String buildShareText(String text) {
        // The limit is 140; the marker tail is kept whole and the body is cut to 137 minus the
        // link's weighted length, leaving room for the three dots.
        if (text.length() > 140) {
            int pos = text.lastIndexOf(" 点此查看》");
            // Without the marker, pos becomes the text length, so the link is empty and the whole
            // text is the body; a 200-character text is then cut to 137 minus the weighted length
            // of an empty string.
            if (pos < 0)
                pos = text.length();
            String content = text.substring(0, pos);
            String link = text.substring(pos, text.length());
            int count = WordCounter.countWeightedLength(link);
            // The body must hold at least 137 - count characters for substring to succeed; for
            // example a weighted link length of 10 keeps the first 127 body characters.
            return content.substring(0, 137 - count) + "..." + link;
        }
        return text;
    }

    @Override
    public void onResult(Response<LoginUser> result) {
        // The progress dialog closes for any code, but only codes 100, 200 and 300 show a toast;
        // other codes from ShareService end silently.
        dismissProgressDialog();
        switch (result.getCode()) {
            case 200:
                showToast(result.getMsg());
                break;
            case 100:
                showToast(result.getMsg());
                break;
            case 300:
                showToast(result.getMsg());
                break;
        }
    }
}
