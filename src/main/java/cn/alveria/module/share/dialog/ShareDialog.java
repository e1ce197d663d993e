/*
 * A centered confirmation dialog that shows a title, text and image for a share and lets the user
 * type a message. Callers chain the setters, set a ShareCallback, then call showDelayed. Tapping
 * send passes the typed text to onSend, tapping cancel calls onCancel, and both then close the
 * dialog. Showing and dismissing are posted to a main-looper Handler, so they can be requested
 * from any thread.
 */
package cn.alveria.module.share.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import cn.alveria.business.base.BaseResources;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 分享内容确认对话框.
 *
 */
public class ShareDialog implements OnClickListener {
    ImageView imageView;
    TextView titleView, contentView;
    EditText msgView;
    private Handler handler;
    private com.orhanobut.dialogplus.DialogPlus dialog;
    private ImageLoader imageLoader;
    private ShareCallback callback;

    public ShareDialog(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // Bound to the main looper, so show and dismiss run on the UI thread whichever thread
        // calls them.
        handler = new Handler(Looper.getMainLooper());
        View contentView = LayoutInflater.from(context).inflate(BaseResources.BaseLayoutRes.webview_share_content, null);
        // 25 dp side margins, converted to pixels for this device.
        int horizontalMargin = KeyboardUtils.dp2px(context, 25.0F);
        titleView = (TextView) contentView.findViewById(BaseResources.BaseIdRes.titleView);
        imageView = (ImageView) contentView.findViewById(BaseResources.BaseIdRes.imageView);
        // The local View named contentView hides the field here, so this. is needed to store the
        // TextView.
        this.contentView = (TextView) contentView.findViewById(BaseResources.BaseIdRes.contentView);
        msgView = (EditText) contentView.findViewById(BaseResources.BaseIdRes.msgView);
        // With setCancelable(false), the dialog is closed by dismiss, which onClick calls after
        // either button is tapped.
        dialog = com.orhanobut.dialogplus.DialogPlus.newDialog(context)
                .setBackgroundColorResId(BaseResources.BaseColorRes.transparent)
                .setContentHolder(new ViewHolder(contentView))
                .setOnClickListener(this)
                .setExpanded(false)
                .setMargin(horizontalMargin, 0, horizontalMargin, 0)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
    }

    public ShareDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ShareDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    /**
     * Sets a light grey background on the image view, then hands the URL to the loader's web-share
     * display.
     */
    public ShareDialog setImage(Activity activity, String url) {
        imageView.setBackgroundColor(android.support.v4.content.res.ResourcesCompat.getColor(activity.getResources(),
                BaseResources.BaseColorRes.light_grey, null));
        imageLoader.displayWebviewShare(url, imageView);
        return this;
    }

    /**
     * Loads a circular avatar into the same image view that setImage uses, so whichever call runs
     * last decides the image. This method sets no grey background.
     */
    public ShareDialog setImageUrl(String iconUrl) {
        imageLoader.displayAvatarCircle(iconUrl, imageView);
        return this;
    }

    public ShareDialog setCallback(ShareCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * The show is posted with a delay in milliseconds. A delay of 0 still posts it, so the dialog
     * opens on a later pass of the main loop.
     */
    public void showDelayed(int millis) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, millis);
    }

    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        int id = view.getId();
        // Views other than send and cancel are ignored.
        if (id == BaseResources.BaseIdRes.sendView) {
            // The text is read before dismiss is posted, so the message is what the user had typed
            // at the moment of the tap.
            String message = msgView.getText().toString();
            if (callback != null) {
                callback.onSend(message);
            }
            // The dialog closes even when no callback is set.
            dismiss();
        } else if (id == BaseResources.BaseIdRes.cancelView) {
            if (callback != null) {
                callback.onCancel();
            }
            dismiss();
        }
    }
}
