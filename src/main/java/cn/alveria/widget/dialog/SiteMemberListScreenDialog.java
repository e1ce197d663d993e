/*
 * Bottom-styled dialog for filtering a site member list that spans the screen width when shown;
 * its background area and exit button both close it.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.R;

public class SiteMemberListScreenDialog extends Dialog {
    View rootView;

    /**
     * Kept for show, which needs the Activity's window manager to read the display width.
     */
    private Context context;

    /**
     * The context must be an Activity: it is cast here and again in show.
     */
    public SiteMemberListScreenDialog(Context context) {
        super(context, R.style.CommonBottomDialogStyle);
        this.setOwnerActivity((Activity) context);
        this.context = context;

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_site_member_list_screen, null);
        // The same listener on the background area and the exit button, so either tap closes the
        // dialog.
        rootView.findViewById(R.id.siteMemberListScreenDialogRelativeLayout).setOnClickListener(exitListener);
        rootView.findViewById(R.id.siteMemberListScreenExitButton).setOnClickListener(exitListener);

        this.setContentView(rootView);
    }

    /**
     * The width is written into the window's own attribute object just before super.show, which
     * adds the window to the screen.
     */
    @Override
    public void show() {
        ViewGroup.LayoutParams params = getWindow().getAttributes();
        // getMetrics fills in the display size, for example widthPixels of 1080 on a
        // 1080-pixel-wide screen.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        params.width = metrics.widthPixels;
        super.show();
    }

    View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            SiteMemberListScreenDialog.this.dismiss();
        }
    };
}
