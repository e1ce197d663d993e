/*
 * Opens ReportIncorrectInfoFragment with the launching intent's extras as its arguments and sets
 * the action bar title; the fragment is added only when none is restored, so recreation keeps the
 * existing one.
 */
package cn.alveria.activity_new;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.alveria.activity.BaseActivity;
import cn.alveria.fragment.ReportIncorrectInfoFragment;

public class ReportIncorrectInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b=getIntent().getExtras();
		
		FragmentManager fm=getSupportFragmentManager();
		if (fm.findFragmentById(android.R.id.content)==null) {
			ReportIncorrectInfoFragment f=new ReportIncorrectInfoFragment();
			f.setArguments(b);
			fm.beginTransaction()
					.add(android.R.id.content, f)
					.commit();
		}
		
		getSupportActionBar().setTitle("修改错误信息");
	}

}
