/*
 * Shows a centered message dialog with one confirm text view that dismisses it by default; the
 * window width is set to the display's pixel width.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.alveria.R;

public class CommonCenterConfirmDialog extends Dialog {

    private TextView commonConfirmDialogMessageText;
    private TextView commonCenterDialogText;


    /**
     * The context must be an Activity, because it is cast to set the owner whose window manager
     * gives the display metrics.
     */
    CommonCenterConfirmDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        this.setOwnerActivity((Activity) context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_confirm, null);
        commonConfirmDialogMessageText = (TextView) contentView.findViewById(R.id.commonConfirmDialogMessageText);
        commonCenterDialogText = (TextView) contentView.findViewById(R.id.commonCenterDialogText);

        commonCenterDialogText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //content view
        setContentView(contentView);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
    }


    public void setMessageText(String text) {
        commonConfirmDialogMessageText.setText(text);
    }

    /**
     * Replaces the default dismiss listener, so a listener passed here must call dismiss itself if
     * the dialog should close; null leaves the tap doing nothing.
     */
    public void setListener(View.OnClickListener listener) {
        commonCenterDialogText.setOnClickListener(listener);
    }


}
