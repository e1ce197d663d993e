/*
 * Shows a single centered confirmation line after a photo report. The view is built in code, with
 * no layout file and nothing to tap.
 */
package cn.alveria.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;

/**
 * The page shown after a photo report was sent.
 */
public class PhotoReportDoneFragment extends SherlockFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView done = new TextView(getActivity());
		done.setGravity(Gravity.CENTER);
		// The text is fixed in code rather than read from string resources, so it shows the same
		// in every locale.
		done.setText("举报已提交，谢谢！");
		return done;
	}
}
