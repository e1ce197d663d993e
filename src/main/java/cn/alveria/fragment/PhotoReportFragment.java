/*
 * Screen for reporting a photo. The photo comes from the launching intent, and the user picks one
 * of five radio-button reasons. The commit menu item stays disabled until a reason is picked.
 * Committing sends the photo id and the chosen reason string, then replaces the screen with
 * PhotoReportDoneFragment.
 */
package cn.alveria.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import cn.alveria.R;
import cn.alveria.entities.Photo;
import cn.alveria.utils.DfaceAPI;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

public class PhotoReportFragment extends SherlockFragment {

	public static final String PHOTO_DETAIL = "photo_detail";

	private MenuItem commitMenuItem;
	private RadioGroup radioGroup;
	/**
	 * Index into R.array.photo_report_reason. It stays -1 until a button is selected.
	 */
	private int type = -1;

	private Photo photo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);
		// The photo is read from the intent extra under PHOTO_DETAIL, so the caller must put a
		// Parcelable Photo under that key.
		photo = getActivity().getIntent().getParcelableExtra(PHOTO_DETAIL);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_photo_report, null, false);

		radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The first selection enables commit, which onCreateOptionsMenu disabled.
				if (!commitMenuItem.isEnabled()) {
					commitMenuItem.setEnabled(true);
				}

				// Each button maps to a reason index. For example, radioButton3 sets type 2, so
				// the third string of the reason array is sent.
				switch (checkedId) {
					case R.id.radioButton1:
						type = 0;
						break;
					case R.id.radioButton2:
						type = 1;
						break;
					case R.id.radioButton3:
						type = 2;
						break;
					case R.id.radioButton4:
						type = 3;
						break;
					case R.id.radioButton5:
						type = 4;
						break;
					default:
						type = -1;
						break;
				}
			}
		});
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((SherlockFragmentActivity) getActivity()).getSupportActionBar().setTitle("举报");
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.photo_report, menu);
		commitMenuItem = menu.findItem(R.id.action_commit);
		commitMenuItem.setEnabled(false);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.action_commit:
				reportPhoto();
				break;
			default:
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	private void reportPhoto() {
		// Without a photo or a chosen reason, commit does nothing.
		if (photo != null && this.type >= 0) {
			// No response handler is passed, and the done screen replaces this one right away
			// without waiting for the request.
			DfaceAPI.reportPhotos(getActivity(), null, photo.getId(), getResources().getStringArray(R.array.photo_report_reason)[this.type]);
			getActivity().getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new PhotoReportDoneFragment()).commit();
		}
	}
}
