/*
 * Shows a one-message confirm dialog in the shared center style, stretched to the display width of
 * the owning activity. The confirm view dismisses by default. setConfirmClickListener replaces
 * that listener, so a caller that sets one has to dismiss the dialog itself.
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
import cn.alveria.widget.R;

public class CenterConfirmDialog extends Dialog {
	private TextView messageText;
	private TextView confirmText;

	CenterConfirmDialog(Context context) {
		super(context, R.style.CommonCenterDialogStyle);

		// The context must be an Activity, or this cast throws ClassCastException; the owner
		// activity is read again below for display metrics.
		Activity activity = (Activity) context;
		setOwnerActivity(activity);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_common_confirm, null);

		messageText = (TextView) view.findViewById(R.id.commonConfirmDialogMessageText);
		confirmText = (TextView) view.findViewById(R.id.commonCenterDialogText);
		confirmText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		setContentView(view);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Only the width is changed, to the full display width in pixels; the height stays as the
		// style sets it.
		layoutParams.width = displayMetrics.widthPixels;
	}

	public void setMessage(String message) {
		messageText.setText(message);
	}

	public void setConfirmClickListener(View.OnClickListener listener) {
		confirmText.setOnClickListener(listener);
	}
}
