/*
 * Downloads one shortcut icon and pins a home-screen shortcut with it, showing a progress dialog
 * if the shortcut is requested before the download has finished. loadIcon starts the fetch and
 * records the outcome in loadState and icon. createShortcut hands a callback to dispatchIcon,
 * which either answers at once from that state or parks the callback in pendingCallback until the
 * fetch reports back. Cancelling the dialog clears the parked callback, so a late result creates
 * no shortcut; a parked callback is only resolved by a loadIcon result that arrives after it was
 * parked.
 */
package cn.alveria.module.shop.newhomepage.shortcut;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.alveria.util.ToastHelper;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

/**
 * 提供下载快捷方式图标的功能的封装
 */

public class ShortcutIconLoader {

    /**
     * Starts as DOWNLOADING, so a shortcut requested before any fetch result is parked rather than
     * made without an icon.
     */
    protected LoadState loadState = LoadState.DOWNLOADING;
    protected Bitmap icon;

    private Context context;
    private ToastHelper messageSink;
    private ImageLoader imageLoader;

    /**
     * At most one request waits at a time; it is cleared once it is answered or cancelled.
     */
    private IconCallback pendingCallback;
    private SafeProgressDialog progressDialog;


    public ShortcutIconLoader(Context context, ImageLoader imageLoader,
                              ToastHelper messageSink) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.messageSink = messageSink;
    }

    /**
     * Unsupported devices get only a toast; otherwise the shortcut is created either way, with the
     * downloaded bitmap or, on failure, the default icon.
     */
    public void createShortcut(final String name, final Intent intent) {
        if (ShortcutUtils.isPinShortcutSupported(context)) {
            dispatchIcon(new IconCallback() {
                @Override
                public void onLoadStart() {
                    showLoading();
                }

                @Override
                public void onIconLoaded(Bitmap icon) {
                    ShortcutUtils.createShortcut(context, name, null,
                            icon, intent, messageSink);
                    hideLoading();
                }

                @Override
                public void onIconFailed() {
                    // A null icon makes ShortcutUtils fall back to its bundled drawable resource.
                    ShortcutUtils.createShortcut(context, name, null,
                            null, intent, messageSink);
                    messageSink.showShort("图标下载失败，改用默认图标");
                    hideLoading();
                }

                @Override
                public void onCancelled() {
                    messageSink.showShort("已取消");
                }
            });
        } else {
            messageSink.showShort("手机不支持创建快捷方式");
        }
    }

    public void loadIcon(String iconUrl) {
        // Whichever callback fires records the state before answering, so a later createShortcut
        // is answered at once from it.
        imageLoader.loadBitmapSized(iconUrl, 192, 192,
                new ImageLoader.BitmapCallback() {
                    @Override
                    public void onLoaded(Bitmap bitmap) {
                        loadState = LoadState.SUCCESS;
                        icon = bitmap;

                        if (pendingCallback != null) {
                            pendingCallback.onIconLoaded(bitmap);
                            pendingCallback = null;
                        }
                    }

                    @Override
                    public void onLoadFailed() {
                        loadState = LoadState.FAIL;

                        if (pendingCallback != null) {
                            pendingCallback.onIconFailed();
                            pendingCallback = null;
                        }
                    }
                });
    }

    /**
     * Dropping any earlier parked request first means a second createShortcut during the download
     * replaces the first instead of creating two shortcuts.
     */
    private void dispatchIcon(IconCallback callback) {
        pendingCallback = null;
        if (loadState == LoadState.SUCCESS) {
            callback.onIconLoaded(icon);
        } else if (loadState == LoadState.FAIL) {
            callback.onIconFailed();
        } else {
            callback.onLoadStart();
            pendingCallback = callback;
        }
    }

    private void showLoading() {
        // The dialog and its cancel listener are built once and reused until hideLoading discards
        // them.
        if (progressDialog == null) {
            progressDialog = DialogFactory.createProgressDialog(context);
            progressDialog.setMessage("请稍后...");
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (pendingCallback != null) {
                        pendingCallback.onCancelled();
                        pendingCallback = null;
                    }
                }
            });
        }
        progressDialog.show();
    }

    private void hideLoading() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next showLoading build a fresh dialog.
            progressDialog = null;
        }
    }

    private enum LoadState {
        DOWNLOADING,
        SUCCESS,
        FAIL
    }


    public interface IconCallback {

        void onLoadStart();

        void onIconLoaded(Bitmap icon);

        void onIconFailed();

        void onCancelled();

    }
}
