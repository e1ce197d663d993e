/*
 * A centered dialog with one text field between two tappable texts. The left text dismisses the
 * dialog, and the right text runs whatever listener the caller sets. The caller reads the typed
 * text through getText or through the field itself. The window width is set to the screen width
 * measured from the owner activity.
 */
package cn.alveria.module.mine.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.business.AppResources;

public class UserInfoEditDialog extends Dialog {
    View contentView;
    private EditText input;
    private TextView leftText, rightText;

    public UserInfoEditDialog(Context context) {
        super(context, AppResources.StyleRes.CommonCenterDialogStyle);
        // The cast requires an Activity as the context, and the owner activity is used below to
        // measure the screen.
        setOwnerActivity((Activity) context);
        contentView = LayoutInflater.from(context).inflate(AppResources.LayoutRes.dialog_user_info_edit, null);
        input = (EditText) contentView.findViewById(AppResources.IdRes.userInfoEditDialogContentEditText);
        leftText = (TextView) contentView.findViewById(AppResources.IdRes.userInfoEditDialogContentLeftText);
        rightText = (TextView) contentView.findViewById(AppResources.IdRes.userInfoEditDialogContentRightText);
        contentView.findViewById(AppResources.IdRes.userInfoEditDialogContentLeftText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoEditDialog.this.dismiss();
            }
        });
        setContentView(contentView);
        // As wide as the screen, as the other center dialogs are; the field and its ends take a finger.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        layoutParams.width = dm.widthPixels;
        // Back is ignored by onBackPressed below, while a touch outside the window still cancels
        // the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onBackPressed() {
        // Back does not close the dialog.
    }

    /**
     * Replaces any earlier listener on the right text, since a view holds only one click listener.
     */
    public void setRightClickListener(View.OnClickListener listener) {
        rightText.setOnClickListener(listener);
    }

    public void setHint(String hint) {
        input.setHint(hint);
    }

    public String getText() {
        return input.getText().toString();
    }

    public EditText getInputView() {
        return input;
    }
}
