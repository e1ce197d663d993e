package cn.alveria.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import cn.alveria.entities.setting.XmppInfo;

/**
 * Shown when the user enters a scene (a shop's chat room): the room name fades in, and the dialog
 * closes itself after a short while, which fires its dismiss listener.
 */
public class SceneEnterDialog extends Dialog {

	private static final long SHOW_MILLIS = 1500;

	private final TextView mTitle;

	public SceneEnterDialog(Context context, int theme) {
		super(context, theme);
		mTitle = new TextView(context);
		mTitle.setGravity(Gravity.CENTER);
		mTitle.setTextSize(20);
		int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
		mTitle.setPadding(pad, pad, pad, pad);
		setContentView(mTitle);
	}

	public void showAndDoAnimation() {
		mTitle.setText(XmppInfo.getInstance().getRoomName());
		show();
		Animation fadeIn = new AlphaAnimation(0f, 1f);
		fadeIn.setDuration(400);
		mTitle.startAnimation(fadeIn);
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowing()) {
					dismiss();
				}
			}
		}, SHOW_MILLIS);
	}
}
