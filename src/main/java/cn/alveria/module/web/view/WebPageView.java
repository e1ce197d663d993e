package cn.alveria.module.web.view;

import android.view.View;

import cn.alveria.module.web.model.ImagePreviewData;
import cn.alveria.module.web.model.ui.BottomCheckBoxData;
import cn.alveria.module.web.model.ui.DialogData;
import cn.alveria.module.web.model.ui.ToolbarThemeData;
import cn.alveria.widget.dialog.BottomOptionDialog;

import com.tencent.smtt.sdk.WebView;

/**
 * The web screen as WebViewPresenter drives it.
 */
public interface WebPageView {

    WebView getWebView();

    /** Shows the page title. */
    void showTitle(String title);

    /** Shows a short notice. */
    void showMessage(String message);

    /** Shows the busy dialog. */
    void showProgressDialog();

    /** Hides the busy dialog. */
    void hideProgressDialog();

    void onProgressChanged(int progress);

    void showLoadingState();

    void hideLoadingState();

    void showShareMenu();

    void hideShareMenu();

    void showMoreMenu();

    void hideMoreMenu();

    void setShareEnabled(boolean enabled);

    /** Leaves out the share menu items named (comma separated keys). */
    void hideShareItems(String items);

    /** Offers exactly the share menu items named (comma separated keys). */
    void setShareItems(String items);

    void applyTheme(ToolbarThemeData data);

    void showDialog(DialogData data, View.OnClickListener okListener, View.OnClickListener cancelListener);

    void showBottomOptions(BottomCheckBoxData data, BottomOptionDialog.OnOptionSelectedListener listener);

    void showImagePreview(ImagePreviewData data);

    void saveImage(String url);

    /** The coupon on the page has been used up. */
    void onCouponUseFinish(int code, String message);

    /** The coupon on the page has been deleted. */
    void onCouponDeleted(int code, String message);

    /** Passing the coupon on has been taken back. */
    void onCouponCancelResend(int code, String message);

    void closePage();
}
