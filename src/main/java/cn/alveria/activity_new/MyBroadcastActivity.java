package cn.alveria.activity_new;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import cn.alveria.activity.BaseActivity;

/**
 * 带广播接收器的界面：创建时由子类注册接收器，销毁时注销
 */
public abstract class MyBroadcastActivity extends BaseActivity {

	protected BroadcastReceiver boardcastReceiver;

	/** Register broadcast receiver */
	public abstract void initBroadcastReceiver();

	@Override
	protected void onCreate(Bundle savedInstanceState, int layout) {
		super.onCreate(savedInstanceState, layout);
		initBroadcastReceiver();
	}

	@Override
	protected void onDestroy() {
		if (boardcastReceiver != null) {
			unregisterReceiver(boardcastReceiver);
			boardcastReceiver = null;
		}
		super.onDestroy();
	}
}
