/*
 * Center dialog with an optional message, content text and two text buttons, stretched to the
 * display width of the owning activity. Each text setter hides its view on null or empty input and
 * shows it otherwise, so unused parts collapse. Click listeners are attached separately, and
 * neither button dismisses the dialog on its own.
 */
package cn.alveria.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.alveria.widget.R;

public class CenterDialog extends Dialog {
	TextView messageText;
	TextView leftText;
	TextView rightText;
	TextView contentText;

	RelativeLayout messageLayout;
	LinearLayout contentLayout;

	public CenterDialog(Context context) {
		super(context, R.style.CommonCenterDialogStyle);

		// The cast requires an Activity context; getOwnerActivity below relies on it to read
		// display metrics.
		Activity activity = (Activity) context;
		setOwnerActivity(activity);

		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.dialog_common_center, null);

		messageText = (TextView) view.findViewById(R.id.commonCenterDialogMessageText);
		leftText = (TextView) view.findViewById(R.id.commonCenterDialogLiftText);
		rightText = (TextView) view.findViewById(R.id.commonCenterDialogRightText);
		contentText = (TextView) view.findViewById(R.id.commonCenterDialogContentText);

		messageLayout = (RelativeLayout) view.findViewById(R.id.commonCenterDialogMessageTextLinearLayout);
		contentLayout = (LinearLayout) view.findViewById(R.id.commonCenterDialogContentTextLinearLayout);

		setContentView(view);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getOwnerActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// The window width becomes the full display width in pixels, for example 1080 on a display
		// 1080 pixels wide.
		layoutParams.width = displayMetrics.widthPixels;
	}

	public void setMessage(String message) {
		// TextUtils.isEmpty treats both null and "" as empty, so either one sets the message to
		// GONE, which also frees its space; any other string makes it visible and sets the text.
		if (TextUtils.isEmpty(message)) {
			messageText.setVisibility(View.GONE);
		} else {
			messageText.setVisibility(View.VISIBLE);
			messageText.setText(message);
		}
	}

	public void setContent(String content) {
		if (TextUtils.isEmpty(content)) {
			contentText.setVisibility(View.GONE);
		} else {
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(content);
		}
	}

	/**
	 * Same rule as setMessage: empty or null input removes the left button from the layout.
	 */
	public void setLeftText(String leftTextStr) {
		if (TextUtils.isEmpty(leftTextStr)) {
			leftText.setVisibility(View.GONE);
		} else {
			leftText.setVisibility(View.VISIBLE);
			leftText.setText(leftTextStr);
		}
	}

	public void setRightText(String rightTextStr) {
		if (TextUtils.isEmpty(rightTextStr)) {
			rightText.setVisibility(View.GONE);
		} else {
			rightText.setVisibility(View.VISIBLE);
			rightText.setText(rightTextStr);
		}
	}

	/**
	 * Each call replaces the earlier listener; the dialog stays open after a click unless the
	 * listener calls dismiss.
	 */
	public void setLeftClickListener(View.OnClickListener listener) {
		leftText.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}
}
