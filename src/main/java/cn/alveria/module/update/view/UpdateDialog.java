/*
 * Implements UpdateView with an Android Dialog whose layout is inflated once in the constructor.
 * showContent fills the version header and the scrollable content text, then sets cancelability
 * from the description. Showing and dismissing are posted to the main looper, so presenter
 * callbacks may call them from any thread. Each button click goes to whatever listener is set at
 * the moment of the click.
 */
package cn.alveria.module.update.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.alveria.business.base.BaseResources;
import cn.alveria.module.update.contract.UpdateView;
import cn.alveria.module.update.model.UpdateDescription;

public class UpdateDialog implements UpdateView {

    private Dialog dialog;

    private TextView versionInfoView;

    private TextView contentView;

    private UpdateViewListener listener;

    /**
     * Shared by every instance; posting through it runs dialog show and dismiss on the main
     * thread.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateDialog(Activity activity) {
        dialog = new Dialog(activity);
        View rootView = LayoutInflater.from(activity).inflate(BaseResources.BaseLayoutRes.dialog_new_version, null);
        versionInfoView = ((TextView)rootView.findViewById(BaseResources.BaseIdRes.versionInfoView));
        contentView = ((TextView)rootView.findViewById(BaseResources.BaseIdRes.contentView));
        // Lets long update notes scroll inside their text view.
        contentView.setMovementMethod(new ScrollingMovementMethod());
        rootView.findViewById(BaseResources.BaseIdRes.cancelView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before setListener has been called are dropped.
                if (listener != null) {
                    listener.onCancelClick();
                }
            }
        });
        rootView.findViewById(BaseResources.BaseIdRes.updateView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onUpdateClick();
                }
            }
        });
        dialog.setContentView(rootView);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The width is 80% of the display's pixel width, written into the window's attribute
        // object and truncated by the cast: a 1080-pixel display gives 864.
        params.width = (int) (metrics.widthPixels * 0.8f);
    }

    @Override
    public void showContent(UpdateDescription description) {
        versionInfoView.setText(description.buildDescription());
        contentView.setText(description.getContent());
        // A forced update makes the dialog ignore both back press and touches outside it.
        dialog.setCancelable(description.isCancelable());
        dialog.setCanceledOnTouchOutside(description.isCancelable());
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.show();
            }
        });
    }

    @Override
    public void dismiss() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void setListener(UpdateViewListener listener) {
        this.listener = listener;
    }
}
