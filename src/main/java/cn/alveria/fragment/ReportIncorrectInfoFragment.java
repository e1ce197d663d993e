/*
 * Form for reporting wrong details about a place. The arguments Bundle, keyed by the PLACE_*
 * constants, pre-fills the name, type, size, phone and address fields. The commit menu item sends
 * the edited values through DfaceAPI.shopReport. A type picked in PlaceTypeDialogFragment comes
 * back as a PlaceTypeUpdateEvent over the EventBus, which the fragment receives only between
 * onResume and onPause. selectType then maps the list index to the id stored in type and the name
 * shown in the field.
 */
package cn.alveria.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

import de.greenrobot.event.EventBus;

public class ReportIncorrectInfoFragment extends SherlockFragment {

	public static final String PLACE_ID = "place_id";
	public static final String PLACE_NAME = "place_name";
	public static final String PLACE_TYPE = "place_type";
	public static final String PLACE_SIZE = "place_size";
	public static final String PLACE_PHONE = "place_phone";
	public static final String PLACE_ADDR = "place_addr";

	/**
	 * The arguments are read once in onCreate and used by onCreateView and the report. They must
	 * be present, or those reads throw.
	 */
	private Bundle data;

	private EditText placeName;
	private TextView placeType;
	private View placeSizeLayout;
	private RadioGroup placeSize;
	private View placePhoneLayout;
	private EditText placePhone;
	private EditText placeAddr;

	private MenuItem commitMenuItem;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		data = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_place_create, null, false);
		placeName = (EditText) v.findViewById(R.id.place_name);
		placeType = (TextView) v.findViewById(R.id.place_type);
		placeSizeLayout = v.findViewById(R.id.layout_place_size);
		placeSize = (RadioGroup) v.findViewById(R.id.place_size);
		placePhoneLayout = v.findViewById(R.id.layout_place_phone);
		placePhone = (EditText) v.findViewById(R.id.place_phone);
		placeAddr = (EditText) v.findViewById(R.id.place_addr);

		placeName.setText(data.getString(PLACE_NAME));
		// PLACE_TYPE is the shop's type id (shop_type_ids); it shows its name and is sent unless another is picked.
		int typeIndex = java.util.Arrays.asList(getResources().getStringArray(R.array.shop_type_ids)).indexOf(String.valueOf(data.getInt(PLACE_TYPE)));
		if (typeIndex >= 0) {
			selectType(typeIndex);
		}
		// A true PLACE_SIZE checks the normal button; false or a missing value checks large. The
		// report sends 0 for normal and 1 otherwise.
		placeSize.check(data.getBoolean(PLACE_SIZE) ? R.id.type_normal
				: R.id.type_large);
		placePhone.setText(data.getString(PLACE_PHONE));
		placeAddr.setText(data.getString(PLACE_ADDR));

		placeType.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// One dialog fragment instance is created and then reused for every tap.
				if (null == placeTypeDialogFragment) {
					placeTypeDialogFragment = new PlaceTypeDialogFragment();
				}
				placeTypeDialogFragment.show(getFragmentManager(),
						"place_type");
			}
		});
		return v;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.report_incorrect_info, menu);
		commitMenuItem = menu.findItem(R.id.action_commit);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_commit:
			reportIncorrectInfo();

			break;
		default:
			break;
		}
		// The super result is returned even after the commit is handled.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume() {
		super.onResume();
		EventBus.getDefault().register(this);
	}

	@Override
	public void onPause() {
		EventBus.getDefault().unregister(this);
		super.onPause();
	}

	private void reportIncorrectInfo() {
		// Nothing is sent, and no message shown, while the name is empty. The request has a null
		// callback, so the success toast and finish() happen immediately, without waiting for the
		// server's answer.
		if (!TextUtils.isEmpty(placeName.getText().toString())) {
			DfaceAPI.shopReport(
					getActivity(),
					null,
					Globals.getId(),
					data.getString(PLACE_ID),
					3,
					placeName.getText().toString(),
					type,
					placeSize.getCheckedRadioButtonId() == R.id.type_normal ? 0
							: 1, placePhone.getText().toString(), placeAddr
							.getText().toString(), null);
			Toast.makeText(getActivity(), "报告成功", Toast.LENGTH_SHORT)
					.show();
			getActivity().finish();
			return;
		}
	}

	private PlaceTypeDialogFragment placeTypeDialogFragment;

	/**
	 * Posts the tapped index into shop_type_names. selectType uses the same index on
	 * shop_type_ids, so the two arrays must stay in the same order and length.
	 */
	public static class PlaceTypeDialogFragment extends DialogFragment {

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity())
					.setTitle("地点分类")
					.setItems(R.array.shop_type_names,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									EventBus.getDefault().post(
											new PlaceTypeUpdateEvent(which));
								}
							}).create();
		}
	}

	/**
	 * Holds the id from shop_type_ids: the shop's own, or the one picked in the dialog.
	 */
	private int type;

	/**
	 * Called by EventBus by name while registered. It runs selectType with the index from the
	 * dialog.
	 */
	@SuppressWarnings("unused")
	public void onEvent(final PlaceTypeUpdateEvent event) {
		selectType(event.type);
	}

	private void selectType(final int typeIndex) {
		// Integer.valueOf throws if the chosen entry in shop_type_ids is not numeric.
		type = Integer.valueOf(getResources().getStringArray(
				R.array.shop_type_ids)[typeIndex]);
		placeType.setText(getResources().getStringArray(
				R.array.shop_type_names)[typeIndex]);
	}

	/**
	 * Carries only the list index picked in the dialog, not the type id.
	 */
	private static class PlaceTypeUpdateEvent {
		public int type;

		public PlaceTypeUpdateEvent(int type) {
			this.type = type;
		}
	}
}
