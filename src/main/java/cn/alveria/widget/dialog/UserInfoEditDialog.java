/*
 * A centered dialog that inflates an edit layout holding a text field between two text controls.
 * Tapping the left control dismisses the dialog, and tapping the right one runs whatever listener
 * the caller passes to setConfirmButtonListener. The caller reads the typed text back through
 * getEditTextString or getEditText.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;

public class UserInfoEditDialog extends Dialog {

	View rootView;
	private TextView userInfoEditDialogContentLeftText;
	private EditText userInfoEditDialogContentEditText;
	private TextView userInfoEditDialogContentRightText;

	UserInfoEditDialog(Context context) {
		super(context, R.style.CommonCenterDialogStyle);
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException while the dialog is being built.
		this.setOwnerActivity((Activity) context);
		rootView = LayoutInflater.from(context).inflate(
				R.layout.dialog_user_info_edit, null);

		userInfoEditDialogContentEditText = (EditText) rootView
				.findViewById(R.id.userInfoEditDialogContentEditText);
		userInfoEditDialogContentLeftText = (TextView) rootView
				.findViewById(R.id.userInfoEditDialogContentLeftText);
		userInfoEditDialogContentRightText = (TextView) rootView
				.findViewById(R.id.userInfoEditDialogContentRightText);

		rootView.findViewById(R.id.userInfoEditDialogContentLeftText)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						UserInfoEditDialog.this.dismiss();
					}
				});
		this.setContentView(rootView);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onBackPressed() {
		// Back is ignored; setCanceledOnTouchOutside(true) made the dialog cancelable again.
	}

	/**
	 * Replaces any earlier listener; the dialog does not dismiss itself on this tap, so the
	 * listener decides whether to close it.
	 */
	public void setConfirmButtonListener(View.OnClickListener listener) {
		userInfoEditDialogContentRightText.setOnClickListener(listener);
	}

	public void setInfoEditTextHint(String hint) {
		userInfoEditDialogContentEditText.setHint(hint);
	}

	public String getEditTextString() {
		return userInfoEditDialogContentEditText.getText().toString();
	}

	public EditText getEditText() {
		return userInfoEditDialogContentEditText;
	}
}
