/*
 * Hosts a web page and connects it to the app through WebViewPresenter, which gets this activity
 * as its WebPageView together with the repositories, chat presenters and helpers held in the
 * fields. Requests from the page come back as WebPageView calls. These show or hide toolbar
 * buttons, restyle the bar, open dialogs, previews or share flows, and report coupon results. The
 * share presenters see the screen through ShareViewImpl. initLayout has to run before initData,
 * because the presenter setup takes the share menu built there.
 */
package cn.alveria.module.web.view;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import cn.alveria.R;
import cn.alveria.component.lifecycle.LifecycleEvent;
import cn.alveria.component.lifecycle.LifecycleProvider;
import cn.alveria.component.router.Router;
import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.chat.CouponUsedRepository;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.media.preview.PreviewImage;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.share.dialog.ShareActionListener;
import cn.alveria.module.share.dialog.ShareCallback;
import cn.alveria.module.share.dialog.ShareMenu;
import cn.alveria.module.share.model.ShareItem;
import cn.alveria.module.share.view.WebShareView;
import cn.alveria.module.share.widget.ShareConfirmDialog;
import cn.alveria.module.web.FileChooser;
import cn.alveria.module.web.model.ImagePreviewData;
import cn.alveria.module.web.model.ui.BottomCheckBoxData;
import cn.alveria.module.web.model.ui.DialogData;
import cn.alveria.module.web.model.ui.ToolbarThemeData;
import cn.alveria.module.web.presenter.WebViewPresenter;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.widget.dialog.BottomOptionDialog;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;

import butterknife.Unbinder;
import permissions.dispatcher.PermissionRequest;

/**
 * In-app web page (route /web, URL): the page in an X5 WebView, its title in the toolbar, share and
 * more buttons the page switches on, and the JavaScript bridge of WebViewPresenter.
 */
public class WebActivity extends AppBaseActivity implements WebPageView {
    /**
     * Dependencies handed to the presenter and the share flow. This class never assigns them, so
     * they must be set before initData runs.
     */
    ShopRepository shopRepository;
    AccountRepositoryImpl accountRepository;
    CouponRepository couponRepository;
    SourceProvider userSession;
    AccountRepository sessionManager;
    DeviceInfoProvider deviceInfoProvider;
    Downloader downloader;
    ImageFileManager imageFileManager;
    ToastHelper toaster;
    FileChooser fileChooser;
    CouponUsedRepository couponUsedRepository;
    PrivateChatPresenter privateChatPresenter;
    GroupChatPresenter groupChatPresenter;
    ShareService shareService;

    /**
     * Views bound in initLayout and released through unbinder in onDestroy.
     */
    WebView webView;
    ProgressBar progressBarView;
    View toolbarLine;

    private Unbinder unbinder;
    private WebViewPresenter presenter;
    private ShareMenu shareMenu;
    private SafeProgressDialog progressDialog;
    /**
     * The share button starts visible but not enabled, so until setShareEnabled(true) a tap on it
     * goes to the page. The more button starts hidden.
     */
    private boolean shareMenuVisible = true;
    private boolean moreMenuVisible = false;
    private boolean shareEnabled = false;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_web);
        // Binds webView, progressBarView and toolbarLine from the decor view; they stay null until
        // this line runs.
        unbinder = new WebActivity_ViewBinding<>(this, getWindow().getDecorView());
        // A max of 100 matches the load percentage passed to onProgressChanged. The bar stays
        // hidden until showLoadingState.
        progressBarView.setMax(100);
        progressBarView.setVisibility(View.GONE);
        progressDialog = DialogFactory.createProgressDialog(this);
        shareMenu = new ShareMenu(this);
    }

    @Override
    protected void initData() {
        presenter = new WebViewPresenter(this, shopRepository, accountRepository, couponRepository, userSession,
                deviceInfoProvider, privateChatPresenter, groupChatPresenter, downloader, imageFileManager, toaster, fileChooser, sessionManager);
        ShareViewImpl shareView = new ShareViewImpl();
        // Both share setups get the same ShareViewImpl and ShareMenu, so page sharing and coupon
        // sharing drive one menu.
        presenter.initShare(shareView, shareMenu);
        presenter.initCouponShare(shareView, shareMenu);
        presenter.bindActivity(this, shareService);
        // Coupon-use events reach the presenter on the main thread until ON_DESTROY ends the
        // subscription.
        couponUsedRepository.observeCouponUsed()
                .compose(bindUntilEvent(LifecycleEvent.ON_DESTROY))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<CouponUsedRepository.CouponUsedInfo>() {
                    @Override
                    public void call(CouponUsedRepository.CouponUsedInfo info) {
                        presenter.onCouponUsed(info);
                    }
                });

        // Without a URL there is nothing to show, so the activity closes. The coupon subscription
        // above is already running and ends with the activity.
        String url = Router.getInstance().paramsOf(this).getString("URL", null);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        presenter.loadUrl(url);
    }

    @Override
    protected void initListeners() {
        shareMenu.setListener(new ShareActionListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }

            @Override
            public void onSaveQrImage() {
                // Saving the QR image first goes through WebPermissionHelper for storage
                // permission.
                WebPermissionHelper.requestStoragePermission(WebActivity.this);
            }
        });
    }

    @Override
    protected void navigateBack() {
        // Back walks the page history first; the activity closes only when the WebView has nothing
        // left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed here so it does not stay open past the activity.
        progressDialog.dismiss();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_web, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Reads the flags set by the show and hide methods below. Each of those calls
        // invalidateOptionsMenu, so this method runs again after every change.
        menu.findItem(R.id.action_web_share).setVisible(shareMenuVisible);
        menu.findItem(R.id.action_web_more).setVisible(moreMenuVisible);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_web_share) {
            // The app's own share panel only when the page asked for it (needMenu); otherwise the
            // page handles the tap itself.
            if (shareEnabled) {
                presenter.share();
            } else {
                presenter.notifyMenuAction();
            }
            return true;
        } else if (id == R.id.action_web_more) {
            // The more button only hands the tap to the presenter.
            presenter.notifyShowMoreDialog();
            return true;
        } else if (id == R.id.action_web_close) {
            // The close button leaves at once, skipping the page history that navigateBack would
            // walk.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to WebPermissionHelper, which holds the pending image save.
        WebPermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    //region WebPermissionHelper

    void downloadImage(String path) {
        presenter.saveImage(path);
    }

    void fetchAndSaveImage() {
        presenter.fetchAndSaveImage();
    }

    /**
     * Explains the storage request before it goes on. Each button closes the dialog first; the
     * left one cancels the request and the right one lets it proceed.
     */
    void showStoragePermissionDialog(final PermissionRequest request) {
        CommonCenterDialog dialog = DialogFactory.createCommonCenterDialog(this);
        dialog.setMessageText("需要存储权限");
        dialog.setContentTest("保存图片需要使用存储空间");
        dialog.setLeftButtonText("取消");
        dialog.setRightButtonText("允许");
        dialog.setLeftButtonListener(v -> {
            dialog.dismiss();
            request.cancel();
        });
        dialog.setRightButtonListener(v -> {
            dialog.dismiss();
            request.proceed();
        });
        dialog.show();
    }

    void showStoragePermissionDenied() {
        toaster.showShort("请在系统设置中允许存储权限");
    }

    void showSaveImageFailed() {
        toaster.showShort("图片保存失败");
    }

    //endregion

    //region WebPageView

    @Override
    public WebView getWebView() {
        return webView;
    }

    @Override
    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void showMessage(String message) {
        if (!TextUtils.isEmpty(message)) {
            toaster.showShort(message);
        }
    }

    @Override
    public void showProgressDialog() {
        // No dialog is shown on an activity that is already finishing.
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    @Override
    public void hideProgressDialog() {
        progressDialog.dismiss();
    }

    @Override
    public void onProgressChanged(int progress) {
        progressBarView.setProgress(progress);
        // At 100 the load is done and the bar hides; lower values only move it.
        if (progress >= 100) {
            progressBarView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingState() {
        // Resets to 0 so a new load does not start from the level the previous page reached.
        progressBarView.setProgress(0);
        progressBarView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoadingState() {
        progressBarView.setVisibility(View.GONE);
    }

    @Override
    public void showShareMenu() {
        shareMenuVisible = true;
        invalidateOptionsMenu();
    }

    @Override
    public void hideShareMenu() {
        shareMenuVisible = false;
        invalidateOptionsMenu();
    }

    @Override
    public void showMoreMenu() {
        moreMenuVisible = true;
        invalidateOptionsMenu();
    }

    @Override
    public void hideMoreMenu() {
        moreMenuVisible = false;
        invalidateOptionsMenu();
    }

    @Override
    public void setShareEnabled(boolean enabled) {
        shareEnabled = enabled;
    }

    @Override
    public void hideShareItems(String items) {
        // ShareItem.parseItems turns the comma-separated keys into items, and these are removed
        // from the menu.
        shareMenu.excludeItems(ShareItem.parseItems(items));
    }

    @Override
    public void setShareItems(String items) {
        // An empty list of keys keeps the current items; otherwise they are replaced.
        if (!TextUtils.isEmpty(items)) {
            shareMenu.updateItems(ShareItem.parseItems(items));
        }
    }

    @Override
    public void applyTheme(ToolbarThemeData data) {
        // toolbar comes from the base activity; when it is missing, the page's theme is ignored.
        if (data == null || toolbar == null) {
            return;
        }
        // Color.parseColor throws on text it cannot read. The background goes to both the toolbar
        // and its line before the title colour is parsed. With a valid background and a title of
        // "#12", the bar is recoloured but the title keeps its colour. With an unreadable
        // background, neither changes.
        try {
            if (!TextUtils.isEmpty(data.getBackgroundColor())) {
                toolbar.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
                toolbarLine.setBackgroundColor(Color.parseColor(data.getBackgroundColor()));
            }
            if (!TextUtils.isEmpty(data.getTitleColor())) {
                toolbar.setTitleTextColor(Color.parseColor(data.getTitleColor()));
            }
        } catch (IllegalArgumentException e) {
            // not a colour: the bar keeps its look
        }
    }

    @Override
    public void showDialog(DialogData data, final View.OnClickListener okListener, final View.OnClickListener cancelListener) {
        if (data == null || isFinishing()) {
            return;
        }
        final CommonCenterDialog dialog = DialogFactory.createCommonCenterDialog(this);
        dialog.setMessageText(data.getTitle());
        dialog.setContentTest(data.getContent());
        // Empty button texts fall back to default cancel and OK labels.
        dialog.setLeftButtonText(TextUtils.isEmpty(data.getCancelText()) ? "取消" : data.getCancelText());
        dialog.setRightButtonText(TextUtils.isEmpty(data.getOkText()) ? "确定" : data.getOkText());
        // Each button closes the dialog and then calls its listener without a null check, so
        // callers pass both listeners.
        dialog.setLeftButtonListener(v -> {
            dialog.dismiss();
            cancelListener.onClick(v);
        });
        dialog.setRightButtonListener(v -> {
            dialog.dismiss();
            okListener.onClick(v);
        });
        dialog.show();
    }

    @Override
    public void showBottomOptions(BottomCheckBoxData data, BottomOptionDialog.OnOptionSelectedListener listener) {
        // Without an options list no sheet opens, and the listener is never called.
        if (data == null || data.getOptions() == null || isFinishing()) {
            return;
        }
        BottomOptionDialog dialog = DialogFactory.createBottomOptionDialog(this);
        dialog.setOptions(data.getOptions());
        dialog.setOnOptionSelectedListener(listener);
        dialog.show();
    }

    @Override
    public void showImagePreview(ImagePreviewData data) {
        if (data == null) {
            return;
        }
        ArrayList<PreviewImage> images = new ArrayList<>();
        // getUrls is used without a null check; ImagePreviewParser passes on only data with a
        // non-empty list.
        for (String url : data.getUrls()) {
            images.add(PreviewImage.of(url));
        }
        // POSITION comes from getPosition. For urls [a, b, c] with current b, the preview opens at
        // 1; it opens at 0 when current is not in the list.
        Router.getInstance().createRequest("/imagePreview")
                .withInt("POSITION", data.getPosition())
                .withBoolean("SHOW_SAVE_MENU", true)
                .withList("IMAGES", images)
                .open(this);
    }

    @Override
    public void saveImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Empty urls are dropped; any other url is saved through WebPermissionHelper.
            WebPermissionHelper.saveWithPermission(this, url);
        }
    }

    @Override
    public void onCouponUseFinish(int code, String message) {
        // The code is not used here: the message is shown and the page reloads.
        showMessage(message);
        webView.reload();
    }

    @Override
    public void onCouponDeleted(int code, String message) {
        showMessage(message);
        // After a delete the activity reports RESULT_OK to its caller and closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCouponCancelResend(int code, String message) {
        showMessage(message);
        // Same handling as onCouponUseFinish: message, then reload.
        webView.reload();
    }

    @Override
    public void closePage() {
        finish();
    }

    //endregion

    /**
     * The screen as the share presenters see it; it follows this activity's lifecycle, and its
     * notices are toasts (the page title stays as it is).
     */
    private final class ShareViewImpl implements WebShareView, LifecycleProvider {

        @Override
        public com.trello.rxlifecycle.LifecycleProvider<LifecycleEvent> provideLifecycle() {
            return WebActivity.this.provideLifecycle();
        }

        @Override
        public void share(String image, String title, String content, ShareCallback callback) {
            // Shares through a confirmation dialog showing the image, title and content, opened
            // after a delay. The callback becomes the dialog's listener.
            new ShareConfirmDialog(WebActivity.this, getImageLoader())
                    .setTitle(title)
                    .setContent(content)
                    .loadImage(image)
                    .setListener(callback)
                    .showDelayed(300);
        }

        @Override
        public void showMessage(String message) {
            // Both message variants end in the activity's showMessage, which drops empty text.
            showMessage2(message);
        }

        @Override
        public void showMessage2(String message) {
            WebActivity.this.showMessage(message);
        }

        @Override
        public void onCopyLink() {
            // onCopyLink shows the activity's progress dialog and onReport hides it.
            WebActivity.this.showProgressDialog();
        }

        @Override
        public void onReport() {
            WebActivity.this.hideProgressDialog();
        }

        @Override
        public void onShareCancelled() {
            // A cancelled share reopens the share menu.
            shareMenu.show();
        }

        @Override
        public void onDelete() {
        }

        @Override
        public void onShowShareDialog() {
        }

        @Override
        public void onDismissShareDialog() {
            // Closing the share dialog also closes the share menu.
            shareMenu.dismiss();
        }
    }
}
