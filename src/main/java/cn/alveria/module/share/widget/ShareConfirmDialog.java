/*
 * Builds a centred, non-cancelable DialogPlus share confirmation from an inflated layout and lets
 * callers fill its title, text and image through chained setters. Showing and dismissing are both
 * posted to a main-looper Handler, so they run on the UI thread whichever thread calls them.
 * Clicks reported by the dialog are routed by view ID to the ShareCallback, which receives either
 * a cancel or the typed message, and the dialog is then dismissed.
 */
package cn.alveria.module.share.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.res.ResourcesCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.util.common.KeyboardUtils;
import cn.alveria.util.imageloader.ImageLoader;

import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

public class ShareConfirmDialog implements OnClickListener {

    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.contentView)
    TextView contentView;
    @BindView(R.id.msgView)
    EditText msgView;
    /**
     * Optional; when null, the cancel and send buttons still close the dialog but report nothing.
     */
    private cn.alveria.module.share.dialog.ShareCallback listener;
    private com.orhanobut.dialogplus.DialogPlus dialog;
    private ImageLoader imageLoader;
    private Handler handler;

    public ShareConfirmDialog(Context context, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        // Bound to the main looper so showDelayed and dismiss always touch the dialog on the UI
        // thread.
        handler = new Handler(Looper.getMainLooper());
        View view = LayoutInflater.from(context).inflate(R.layout.webview_share_content, null);
        int margin = KeyboardUtils.dpToPx(context, 25.0F);
        // Must run before any setter, because the bound views are null until this assigns them.
        ButterKnife.bind(this, view);
        // Not cancelable, so closing relies on onClick or dismiss() rather than the back key or an
        // outside touch; the margin is 25 dp on the left and right only.
        dialog = com.orhanobut.dialogplus.DialogPlus
                .newDialog(context)
                .setBackgroundColorResId(R.color.transparent)
                .setContentHolder(new ViewHolder(view))
                .setOnClickListener(this)
                .setExpanded(false)
                .setMargin(margin, 0, margin, 0)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .create();
    }

    public ShareConfirmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ShareConfirmDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public ShareConfirmDialog setImage(Activity activity, String url) {
        // Paints a light grey background behind the image first, so the area shows grey while the
        // loader works.
        imageView.setBackgroundColor(ResourcesCompat.getColor(activity.getResources(), R.color.light_grey, null));
        imageLoader.display(url, imageView);
        return this;
    }

    /**
     * Unlike setImage, sets no background and uses the loader's share-specific display call.
     */
    public ShareConfirmDialog loadImage(String url) {
        imageLoader.displayWebviewShare(url, imageView);
        return this;
    }

    public ShareConfirmDialog setListener(cn.alveria.module.share.dialog.ShareCallback listener) {
        this.listener = listener;
        return this;
    }

    /**
     * The delay is in milliseconds and counts from this call; the show runs on the main thread.
     */
    public void showDelayed(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        }, delay);
    }

    /**
     * Posted rather than run directly, so a dismiss from onClick or from another thread runs on
     * the main thread after the current message.
     */
    public void dismiss() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Dispatches on view ID; any ID other than the two buttons is ignored and leaves the dialog
     * open.
     */
    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        switch (view.getId()) {
            case R.id.cancelView:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
            case R.id.sendView:
                // Read before dismiss so the listener gets exactly what is typed, an empty string
                // if the field was left blank.
                String msg = msgView.getText().toString();
                if (listener != null) {
                    listener.onSend(msg);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
