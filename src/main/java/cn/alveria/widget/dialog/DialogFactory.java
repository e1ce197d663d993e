/*
 * Static entry points that construct each dialog type of the package. The constructors of
 * CenterConfirmDialog, CenterOptionDialog and BottomOptionDialog are package-private, so code
 * outside the package gets those three only through these methods. Each call returns a new
 * instance, and the factory keeps no reference to it.
 */
package cn.alveria.widget.dialog;

import android.content.Context;

public class DialogFactory {
    /**
     * The confirm, option and center dialogs cast the context to Activity in their constructors,
     * so a non-activity context throws ClassCastException here.
     */
    public static CenterConfirmDialog createConfirmDialog(Context context) {
        return new CenterConfirmDialog(context);
    }

    public static CenterOptionDialog createOptionDialog(Context context) {
        return new CenterOptionDialog(context);
    }

    public static ListDialog createListDialog(Context context) {
        return new ListDialog(context);
    }

    public static BottomOptionDialog createBottomOptionDialog(Context context) {
        return new BottomOptionDialog(context);
    }

    public static CenterDialog createCenterDialog(Context context) {
        return new CenterDialog(context);
    }

    /**
     * The returned dialog ignores dismiss calls while it is not showing.
     */
    public static SafeProgressDialog createProgressDialog(Context context) {
        return new SafeProgressDialog(context);
    }

    public static CommonCenterConfirmDialog createCommonCenterConfirmDialog(Context context) {
        return new CommonCenterConfirmDialog(context);
    }

    public static CommonCenterDialog createCommonCenterDialog(Context context) {
        return new CommonCenterDialog(context);
    }

    public static CommonCenterOptionDialog createCommonCenterOptionDialog(Context context) {
        return new CommonCenterOptionDialog(context);
    }

    public static CommonBottomDialog createCommonBottomDialog(Context context) {
        return new CommonBottomDialog(context);
    }

    public static CommonCenterSearchDialog commonCenterSearchDialog(Context context) {
        return new CommonCenterSearchDialog(context);
    }

    public static AdDialog createAdDialog(Context context) {
        return new AdDialog(context);
    }

    public static P2PChatDialog createP2PChatDialog(Context context) {
        return new P2PChatDialog(context);
    }

    public static WebViewShareDialog createWebViewShareDialog(Context context) {
        return new WebViewShareDialog(context);
    }

    public static WebViewShareContentDialog createWebViewShareContentDialog(Context context) {
        return new WebViewShareContentDialog(context);
    }
}
