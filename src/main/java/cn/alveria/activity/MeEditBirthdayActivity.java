/*
 * Lets the user pick a birth date on a DatePicker and shows the resulting age, constellation and
 * zodiac sign as the date changes. The starting date comes from the "birthday" extra, falling back
 * to a fixed default. Each change is written into the SelfInfo instance and shown in the three
 * labels. Saving formats the picker date as "Y-M-D" and returns it to the caller with result code
 * 3.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.Globals;
import cn.alveria.utils.string.StringHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

import java.util.Calendar;

public class MeEditBirthdayActivity extends BaseActivity implements View.OnClickListener {
	String mBrithday;
	String mZodiacSign;
	String mConstellation;
	TextView tvAge;
	TextView tvConstellation;
	TextView tvZodiacSign;
	DatePicker dp;
	SelfInfo infos;
	/**
	 * Overwritten with the current year in onCreate. The date listener measures the minimum age
	 * against it.
	 */
	protected int mCurYear = 1984;
	protected int mCurMonth = 0;
	protected int mCurDay = 0;
	DatePicker.OnDateChangedListener listener = null;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.v(Globals.TAG_activity_launchMode, MeEditBirthdayActivity.class.getName() + " ----- onCreate");
		super.onCreate(savedInstanceState, R.layout.activity_me_edit_birthday);
		actionBar.setTitle("更改出生日期");
        text_normal = (TextView) super.findViewById(R.id.text_normal);
		text_normal.setText(R.string.des_me_brithday);
		Calendar c = Calendar.getInstance();
		mCurYear = c.get(Calendar.YEAR);
		mCurMonth = c.get(Calendar.MONTH);
		mCurDay = c.get(Calendar.DAY_OF_MONTH);
		tvAge = (TextView) findViewById(R.id.me_brithday_age);
		tvConstellation = (TextView) findViewById(R.id.me_constellation);
		tvZodiacSign = (TextView) findViewById(R.id.tvZodiacSign);

		dp = (DatePicker) findViewById(R.id.datePicker1);
		disenableDatePickerEdit(dp);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		String birthday = null;
		if (bundle != null && bundle.containsKey("birthday"))
			birthday = bundle.getString("birthday");

		// An absent or invalid extra falls back to "1990-9-1", which has the same unpadded format
		// that getBirthday produces.
		if (StringHelper.isInvalidate(birthday))
			birthday = "1990-9-1";

		// The parsed birthday is stored on the object from SelfInfo.getInstance(), and its derived
		// age and signs fill the labels before the picker is set up.
		infos = SelfInfo.getInstance();
		infos.setBirthday(birthday);

		tvConstellation.setText(infos.getConstellation());
		tvAge.setText(infos.getAge());
		tvZodiacSign.setText(infos.getZodiacSign());

		listener = new DatePicker.OnDateChangedListener() {
			public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// The year is passed offset by 1900, as java.util.Date expects, and the month
				// stays zero-based. For example, 1990 becomes 90.
				// A year less than 12 years before the current one is moved two years back, e.g.
				// current 2024 and picked 2015 gives 2013. Years before 1902 are raised to 1902.
				if (mCurYear - year < 12)
					dp.init(year -= 2, monthOfYear, dayOfMonth, listener);
				else {
					if (year < 1902)
						dp.init(year = 1902, monthOfYear, dayOfMonth, listener);
				}
				infos.setBirthdayDate(year - 1900, monthOfYear, dayOfMonth);
				tvAge.setText(infos.getAge());
				tvConstellation.setText(infos.getConstellation());
				tvZodiacSign.setText(infos.getZodiacSign());
			}
		};

		// java.util.Date's getYear is offset by 1900, so 1900 is added back. The month stays
		// zero-based and getDate is the day of month.
		dp.init(infos.getBirthdayDate().getYear() + 1900, infos.getBirthdayDate().getMonth(),
				infos.getBirthdayDate().getDate(), listener);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);// 显示返回按钮
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.me_birthday, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Respond to the action bar's Up/Home button
			case android.R.id.home:
				cancel();
				break;
			case R.id.action_save_changes:
				saveChagnes();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Walks the picker's internal child layouts and disables the second child in each of the first
	 * three columns. If the view tree has a different shape, the exception is printed and the
	 * picker is left unchanged.
	 */
	protected void disenableDatePickerEdit(DatePicker dp) {
		try {
			LinearLayout ll1 = (LinearLayout) ((LinearLayout) dp.getChildAt(0)).getChildAt(0);
			((LinearLayout) ll1.getChildAt(0)).getChildAt(1).setEnabled(false);
			((LinearLayout) ll1.getChildAt(1)).getChildAt(1).setEnabled(false);
			((LinearLayout) ll1.getChildAt(2)).getChildAt(1).setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the date from the picker with the month made one-based and no zero padding. Year
	 * 1990, month index 8 and day 1 give "1990-9-1". It also stores the result in the inherited
	 * var_name and var_value fields.
	 */
	protected String getBirthday() {
		DatePicker dp = (DatePicker) findViewById(R.id.datePicker1);
		var_name = "birthday";
		var_value = Integer.toString(dp.getYear()) + "-" + Integer.toString(dp.getMonth() + 1) + "-"
				+ Integer.toString(dp.getDayOfMonth());
		return var_value;
	}

	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnLeft:
				cancel();
				break;
			case R.id.btnRight:
			case R.id.txtRight:
				saveChagnes();
				break;
		}
	}

	/**
	 * getBirthday must run first because it fills var_value, which becomes the "birthday" extra.
	 */
	private void saveChagnes() {
		getBirthday();
		Intent data = new Intent();
		data.putExtra("birthday", var_value);
		// The caller must look for result code 3 rather than RESULT_OK to read the new birthday.
		setResult(3, data);
        cancel();
	}
}
