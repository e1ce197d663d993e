package cn.alveria.util.zxing;

import cn.alveria.util.ToastHelper;

/**
 * Sets the injected fields of CaptureActivity.
 */
public final class CaptureActivityInjector {
    public static void injectToaster(CaptureActivity activity, ToastHelper toaster) {
        activity.toaster = toaster;
    }
}
