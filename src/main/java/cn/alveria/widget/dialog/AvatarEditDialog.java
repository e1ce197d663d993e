/*
 * Centered dialog offering avatar actions: set as current, delete, replace, and cancel. The
 * constructor builds the content once and wires only cancel; callers attach the other actions'
 * listeners and toggle the set-current row before showing.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.alveria.R;

public class AvatarEditDialog extends Dialog {

    private View rootView;

    private LinearLayout setCurrentAvatarLinearLayout;
    private LinearLayout delAvatarLinearLayout;
    private View replaceAvatarLinearLayout;
    private Button editAvatarCancelButton;

    /**
     * The context must be an Activity, since it is cast for setOwnerActivity; any other context
     * throws ClassCastException here.
     */
    public AvatarEditDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        this.setOwnerActivity((Activity) context);
        // Inflated with no parent, so the root's own layout params are not applied; the dialog
        // window sizes it through setContentView.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_avatar_edit, null);

        setCurrentAvatarLinearLayout = (LinearLayout) rootView.findViewById(R.id.setCurrentAvatarLinearLayout);
        delAvatarLinearLayout = (LinearLayout) rootView.findViewById(R.id.delAvatarLinearLayout);
        // Only click handling is needed for this row, so it is kept as a plain View without a
        // cast.
        replaceAvatarLinearLayout = rootView.findViewById(R.id.replaceAvatarLinearLayout);
        editAvatarCancelButton = (Button) rootView.findViewById(R.id.editAvatarCancelButton);

        editAvatarCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(rootView);
        // Back press and taps outside both close the dialog, as the cancel button does.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Visibility can be switched in either direction, so one dialog instance can serve avatars
     * that are or aren't current.
     */
    public void showSetCurrent() {
        setCurrentAvatarLinearLayout.setVisibility(View.VISIBLE);
    }

    public void hideSetCurrent() {
        setCurrentAvatarLinearLayout.setVisibility(View.GONE);
    }

    /**
     * These listeners replace any earlier one and don't dismiss the dialog, so the caller's
     * listener must call dismiss if the dialog should close.
     */
    public void setCurrentAvatarListener(View.OnClickListener listener) {
        setCurrentAvatarLinearLayout.setOnClickListener(listener);
    }

    public void setDelAvatarListener(View.OnClickListener listener) {
        delAvatarLinearLayout.setOnClickListener(listener);
    }

    public void setReplaceAvatarListener(View.OnClickListener listener) {
        replaceAvatarLinearLayout.setOnClickListener(listener);
    }
}
