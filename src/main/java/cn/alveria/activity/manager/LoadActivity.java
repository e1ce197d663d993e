package cn.alveria.activity.manager;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.alveria.R;

/**
 * 旧界面的基类：cancel()关闭界面，并用返回方向的动画
 */
public abstract class LoadActivity extends ManagedActivity {

	public void cancel() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}

	/** 隐藏软键盘 */
	public void hideSoftKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}
}
