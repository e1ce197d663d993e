/*
 * ProgressDialog whose dismiss does nothing unless the dialog is currently showing, so repeated
 * dismiss calls are ignored.
 */
package cn.alveria.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class SafeProgressDialog extends ProgressDialog {
	public SafeProgressDialog(Context context) {
		super(context);
	}

	@Override
	public void dismiss() {
		if (isShowing()) {
			super.dismiss();
		}
	}
}
