/*
 * Centered two-button dialog with a message text, a content text, and left and right button texts,
 * each set through its own setter. Neither button has a listener until one is set, so taps do
 * nothing, and the dialog stays open unless the caller's listener dismisses it. The window width
 * is set to the display width in pixels of the owner Activity.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.alveria.R;

public class CommonCenterDialog extends Dialog {

    /**
     * These fields are package-visible, so code in the same package can reach the views directly;
     * the two layout fields are only looked up here.
     */
    TextView commonCenterDialogMessageText;
    TextView commonCenterDialogLiftText;
    TextView commonCenterDialogRightText;
    TextView commonCenterDialogContentText;
    RelativeLayout commonCenterDialogMessageTextLinearLayout;
    LinearLayout commonCenterDialogContentTextLinearLayout;

    CommonCenterDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        // The cast to Activity throws ClassCastException for any other Context.
        this.setOwnerActivity((Activity) context);

        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_common_center, null);
        commonCenterDialogMessageText = (TextView) contentView.findViewById(R.id.commonCenterDialogMessageText);
        commonCenterDialogLiftText = (TextView) contentView.findViewById(R.id.commonCenterDialogLiftText);
        commonCenterDialogRightText = (TextView) contentView.findViewById(R.id.commonCenterDialogRightText);
        commonCenterDialogContentText = (TextView) contentView.findViewById(R.id.commonCenterDialogContentText);
        commonCenterDialogMessageTextLinearLayout = (RelativeLayout) contentView.findViewById(R.id.commonCenterDialogMessageTextLinearLayout);
        commonCenterDialogContentTextLinearLayout = (LinearLayout) contentView.findViewById(R.id.commonCenterDialogContentTextLinearLayout);

        //content view
        setContentView(contentView);

        // Edits the window's attribute object in place so the window takes the display's full
        // pixel width.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
    }


    public void setMessageText(String text) {
        commonCenterDialogMessageText.setText(text);
    }

    /**
     * Fills the content text view, which is separate from the message text set by setMessageText.
     */
    public void setContentTest(String text) {
        commonCenterDialogContentText.setText(text);
    }

    public void setLeftButtonText(String text) {
        commonCenterDialogLiftText.setText(text);
    }

    public void setRightButtonText(String text) {
        commonCenterDialogRightText.setText(text);
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        commonCenterDialogLiftText.setOnClickListener(listener);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        commonCenterDialogRightText.setOnClickListener(listener);
    }
}
