package cn.alveria.activity_new;

import android.os.Bundle;

import cn.alveria.activity.BaseActivity;
import cn.alveria.ui.album.MultiSelectPagerFragment;

/**
 * Full-screen pager over the album images (extras is_preview, current_position, current_selection): hosts MultiSelectPagerFragment.
 */
public class MultiSelectPagerActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MultiSelectPagerFragment()).commit();
		}
	}
}
