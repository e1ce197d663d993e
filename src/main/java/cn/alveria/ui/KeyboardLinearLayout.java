package cn.alveria.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout (the window's resizing root) that tells its listener when the soft keyboard
 * shows or hides: a height loss of more than a quarter of the old height means the keyboard came
 * up, getting that height back means it went away.
 */
public class KeyboardLinearLayout extends LinearLayout {

	private OnKeyboardStateChangeListener mListener;

	public KeyboardLinearLayout(Context context) {
		super(context);
	}

	public KeyboardLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnKeyboardStateChangeListener(OnKeyboardStateChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mListener == null || oldh == 0 || w != oldw) {
			return;
		}
		if (oldh - h > oldh / 4) {
			mListener.onKeyBoardStateChange(OnKeyboardStateChangeListener.KEYBOARD_STATE_SHOW);
		} else if (h - oldh > h / 4) {
			mListener.onKeyBoardStateChange(OnKeyboardStateChangeListener.KEYBOARD_STATE_HIDE);
		}
	}
}
