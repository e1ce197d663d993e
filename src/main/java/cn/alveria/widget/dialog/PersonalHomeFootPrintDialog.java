/*
 * Centered dialog for a footprint entry on a personal home page, with a settable title, an enter
 * row, a delete row and a cancel button. Only cancel is wired here; callers set the title and the
 * enter and delete listeners, and may hide delete before showing.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;

public class PersonalHomeFootPrintDialog extends Dialog {

    View rootView;

    private TextView personalHomeDialogTitleTextView;
    private LinearLayout personalHomeDialogEnterLinearLayout;
    private LinearLayout personalHomeDialogDeleteLinearLayout;
    private Button personalHomeDialogCancelButton;

    /**
     * The context must be an Activity, because it is cast for setOwnerActivity; the content is
     * inflated without a parent and wired once.
     */
    public PersonalHomeFootPrintDialog(Context context) {
        super(context, R.style.CommonCenterDialogStyle);
        this.setOwnerActivity((Activity) context);

        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_personal_home_foot_print, null);
        personalHomeDialogTitleTextView = (TextView) rootView.findViewById(R.id.personalHomeDialogTitleTextView);
        personalHomeDialogEnterLinearLayout = (LinearLayout) rootView.findViewById(R.id.personalHomeDialogEnterLinearLayout);
        personalHomeDialogDeleteLinearLayout = (LinearLayout) rootView.findViewById(R.id.personalHomeDialogDeleteLinearLayout);
        personalHomeDialogCancelButton = (Button) rootView.findViewById(R.id.personalHomeDialogCancelButton);

        personalHomeDialogCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(rootView);
        // Back press and outside taps close it too, matching the cancel button.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * No method brings the delete row back, so a dialog where it was hidden stays without it for
     * the rest of its life.
     */
    public void hideDelete() {
        personalHomeDialogDeleteLinearLayout.setVisibility(View.GONE);
    }

    /**
     * Replaces the title shown at the top; it can be called after show and updates the visible
     * text.
     */
    public void setTtileText(String text) {
        personalHomeDialogTitleTextView.setText(text);
    }

    /**
     * The given listeners replace any earlier one and don't close the dialog, so the caller
     * decides whether to dismiss.
     */
    public void setEnterListener(View.OnClickListener listener) {
        personalHomeDialogEnterLinearLayout.setOnClickListener(listener);
    }

    public void setDeleteListener(View.OnClickListener listener) {
        personalHomeDialogDeleteLinearLayout.setOnClickListener(listener);
    }
}
