/*
 * Wraps a centered DialogPlus that previews a shared page's title, image and text next to a
 * message field, and reports send or cancel through a weakly held Callback. The constructor
 * inflates the layout and has ButterKnife fill the bound fields before the dialog is built.
 * update, both show methods and both button paths post their view work to a main-looper Handler,
 * so callers may use them from any thread. Each button calls back first and only then posts the
 * dismissal.
 */
package cn.alveria.widget.dialog;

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

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.util.DfaceImageLoader;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.ViewHolder;

import java.lang.ref.WeakReference;

public class WebViewShareContentDialog {

    /**
     * Static, so every instance posts to the same main-thread queue, where views may be touched.
     */
    private static Handler uiThreadHandler = new Handler(Looper.getMainLooper());

    private DialogPlus shareContentDialog;

    @Bind(R.id.titleView)
    TextView titleView;

    @Bind(R.id.imageView)
    ImageView imageView;

    @Bind(R.id.contentView)
    TextView contentView;

    /**
     * Weak, so the dialog does not keep the callback's owner alive; once that owner is gone, get()
     * returns null and the buttons only dismiss. setCallback has to run before a button is tapped,
     * since the click paths call callback.get() directly.
     */
    private WeakReference<Callback> callback;

    @Bind(R.id.msgView)
    EditText msgView;

    WebViewShareContentDialog(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.webview_share_content, null);
        // Fills the @Bind fields from v; update and the send path read them later.
        ButterKnife.bind(this, v);

        shareContentDialog = DialogPlus.newDialog(context)
                .setBackgroundColorResId(R.color.transparent)
                .setContentHolder(new ViewHolder(v))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(DialogPlus dialogPlus, View view) {
                        switch (view.getId()) {
                            case R.id.sendView:
                                // Read before the dismissal is posted, so onSend gets exactly what
                                // was typed.
                                String msg = msgView.getText().toString();
                                if (callback.get()!=null) {
                                    callback.get().onSend(msg);
                                }
                                // Posted rather than called inline, so the dismissal runs after
                                // this click handler returns, on the main thread.
                                uiThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareContentDialog.dismiss();
                                    }
                                });
                                break;
                            case R.id.cancelView:
                                if (callback.get()!=null) {
                                    callback.get().onCancel();
                                }
                                uiThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        shareContentDialog.dismiss();
                                    }
                                });
                                break;
                        }
                    }
                })
                .setExpanded(false)
                .setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL)
                .setCancelable(true)
                .create();

    }

    public void setCallback(Callback cb) {
        this.callback = new WeakReference<>(cb);
    }

    public void show() {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                shareContentDialog.show();
            }
        });
    }

    /**
     * delay is in milliseconds, as postDelayed takes it; show() does the same with no delay.
     */
    public void show(int delay) {
        uiThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                shareContentDialog.show();
            }
        }, delay);
    }

    /**
     * context must be an Activity for the image loader's cast, and the message field is emptied so
     * each updated preview starts without earlier text.
     */
    public void update(final Context context, final String title, final String content, final String image) {
        uiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                titleView.setText(title);
                DfaceImageLoader.loadImage((Activity) context,image, R.drawable.ic_webview_share_default_img, imageView);
                contentView.setText(content);
                msgView.setText("");
            }
        });
    }

    public interface Callback {

        void onSend(String msg);

        void onCancel();
    }
}
