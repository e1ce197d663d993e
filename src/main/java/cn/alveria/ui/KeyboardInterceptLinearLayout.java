package cn.alveria.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The keyboard-watching root of the chat screens (see KeyboardLinearLayout).
 */
public class KeyboardInterceptLinearLayout extends KeyboardLinearLayout {

	public KeyboardInterceptLinearLayout(Context context) {
		super(context);
	}

	public KeyboardInterceptLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
