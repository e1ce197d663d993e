/*
 * Shows short, long and custom toasts, but only while the given ForegroundState says the app is in
 * the foreground. The constructor builds one plain toast and one centered custom toast up front.
 * It then seeds the enabled flag from the current state and subscribes so later foreground changes
 * update that flag. Each show method rewrites the text on its shared Toast instance and shows that
 * same object again. ToastLayout keeps the inflated custom view and its two text views.
 */
package cn.alveria.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.business.base.BaseResources;
import cn.alveria.util.lifecycle.ForegroundState;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ToastHelper {

    private Context context;
    private ForegroundState source;
    /**
     * Checked first by every show method; written only by the constructor and by the foreground
     * subscription.
     */
    private boolean enabled;
    private Toast simpleToast;
    private Toast customToast;
    private ToastLayout layout;

    public ToastHelper(Context context, ForegroundState source) {
        this.context = context;
        this.source = source;
        simpleToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        initCustomToast();
        // Seeded from the current state so show calls behave correctly before the observable emits
        // anything.
        enabled = source.isForeground();
        // Toasts are only shown while the source reports the app in the foreground
        source.getForegroundObservable().subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean foreground) {
                enabled = foreground;
            }

            // Errors and completion are ignored, so enabled keeps whatever value it last received.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Must run in the constructor because showCustom writes into layout and shows customToast
     * without checking either for null.
     */
    private void initCustomToast() {
        customToast = new Toast(context);
        customToast.setGravity(Gravity.CENTER, 0, 0);
        customToast.setDuration(Toast.LENGTH_SHORT);
        layout = ToastLayout.create(context);
        customToast.setView(layout.view);
    }

    public void showShort(String message) {
        if (!enabled) return;
        // The same simpleToast serves both short and long messages, so the duration is set again
        // on every call.
        simpleToast.setText(message);
        simpleToast.setDuration(Toast.LENGTH_SHORT);
        simpleToast.show();
    }

    public void showLong(String message) {
        if (!enabled) return;
        simpleToast.setText(message);
        simpleToast.setDuration(Toast.LENGTH_LONG);
        simpleToast.show();
    }

    /**
     * Both strings go into the preinflated view as given; the score is not formatted or parsed.
     */
    public void showCustom(String message, String score) {
        if (!enabled) return;
        layout.setMessage(message);
        layout.setScore(score);
        customToast.show();
    }

    /**
     * Looks up its text views once, at construction, so each showCustom call only sets text.
     */
    private static class ToastLayout {
        View view;
        TextView scoreView;
        TextView messageView;

        public static ToastLayout create(Context context) {
            return new ToastLayout(LayoutInflater.from(context)
                    .inflate(BaseResources.BaseLayoutRes.custom_toast_layout, null));
        }

        public ToastLayout(View layout) {
            this.view = layout;
            // If the inflated layout lacks either id, findViewById returns null and the matching
            // setter throws NullPointerException.
            messageView = (TextView) layout.findViewById(BaseResources.BaseIdRes.toastView);
            scoreView = (TextView) layout.findViewById(BaseResources.BaseIdRes.scoreView);
        }

        public void setMessage(String message) {
            messageView.setText(message);
        }

        public void setScore(String score) {
            scoreView.setText(score);
        }
    }
}
