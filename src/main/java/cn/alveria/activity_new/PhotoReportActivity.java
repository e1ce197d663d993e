package cn.alveria.activity_new;

import android.os.Bundle;

import cn.alveria.activity.BaseActivity;
import cn.alveria.fragment.PhotoReportFragment;

/**
 * Report of one photo (extra PhotoReportFragment.PHOTO_DETAIL): hosts PhotoReportFragment, which
 * swaps in the done page after sending.
 */
public class PhotoReportActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new PhotoReportFragment()).commit();
		}
	}
}
