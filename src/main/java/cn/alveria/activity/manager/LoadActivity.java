package cn.alveria.activity.manager;

import cn.alveria.R;

/**
 * 旧界面的基类：cancel()关闭界面，并用返回方向的动画
 */
public abstract class LoadActivity extends ManagedActivity {

	public void cancel() {
		finish();
		overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
	}
}
