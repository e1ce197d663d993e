/*
 * Builds a form in code: a multi-line text box and a submit button in a vertical layout. On submit
 * it sends the trimmed text as a place report through DfaceAPI.shopReport, then shows a toast and
 * closes the hosting activity.
 */
package cn.alveria.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragment;

import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;

/**
 * "Other error" report of a place (argument "place_id"): the user describes the error and the
 * text goes to the shop report with a description (rtype 5); an empty text sends nothing.
 */
public class ReportOtherErrorFragment extends SherlockFragment {

	private EditText desc;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		// Converts 16 dp to pixels. At density 2.0 the padding is 32 px, at 1.5 it is 24, and the
		// cast drops any fraction.
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		layout.setPadding(pad, pad, pad, pad);
		desc = new EditText(getActivity());
		desc.setHint("请描述错误的内容");
		desc.setMinLines(4);
		layout.addView(desc, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		Button commit = new Button(getActivity());
		commit.setText("提交");
		commit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				report();
			}
		});
		layout.addView(commit, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		return layout;
	}

	private void report() {
		// Trimming first makes text of only spaces count as empty, so the button then does
		// nothing.
		String text = desc.getText().toString().trim();
		if (TextUtils.isEmpty(text)) {
			return;
		}
		// Only the user id, place id, report type 5 and the text are filled in; the other
		// arguments are null or 0. The fragment needs arguments holding place_id, because without
		// any arguments getArguments returns null and this line throws.
		DfaceAPI.shopReport(getActivity(), null, Globals.getId(), getArguments().getString("place_id"), 5, null, 0, 0,
				null, null, text);
		// The toast and finish follow the call directly; nothing here reads a result from
		// shopReport.
		Toast.makeText(getActivity(), "报告成功", Toast.LENGTH_SHORT).show();
		getActivity().finish();
	}
}
