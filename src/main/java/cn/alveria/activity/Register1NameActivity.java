/*
 * Runs the first registration screen: a name field capped at ten characters, a gender radio group
 * and a birthday picker, each optionally pre-filled from intent extras. The Next button is enabled
 * only while the name has more than one character and a gender is chosen. Pressing it re-checks
 * both, asks the user to confirm the gender, then calls UploadUserInfo. The picker writes into the
 * shared SelfInfo instance, whose age, constellation and zodiac text are shown beside it, and
 * getBirthday reads the picker back for the upload.
 */
package cn.alveria.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.component.router.Router;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.ThreadPoolUtils;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert;

import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * First registration step: collects a name, a gender and a birthday, uploads them, then opens
 * the avatar step (route /userAvatarEdit).
 */
public class Register1NameActivity extends BaseActivity {

	private String birthday;
	private String gender;
	private String name;
	private int opertype = 0;
	private TextView tvSexAll = null;
	private String mSex = null;
	View.OnClickListener funClickNext = null;
	Button btn_next;
	DatePicker dpBirthday;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_register1_dface);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		Globals.clearNewuser();
		MobclickAgent.onEvent(this.getBaseContext(), "reg1");
		Globals.isRegister = true;
		Globals.clearNewuser();

		btn_next = (Button) findViewById(R.id.btnNext);
		edit_normal = (EditText) super.findViewById(R.id.edit_normal);

		// The length filter also applies to setText, so a pre-filled name longer than ten
		// characters is cut to ten.
		InputFilter[] filters = new InputFilter[1];
		filters[0] = new InputFilter.LengthFilter(10);
		edit_normal.setFilters(filters);
		text_normal = (TextView) super.findViewById(R.id.text_normal);

		// Every extra is optional; a missing name leaves the box empty, and a missing birthday
		// falls back to 1990-9-9 below.
		name = getIntent().getStringExtra("name");
		birthday = getIntent().getStringExtra("birthday");
		gender = getIntent().getStringExtra("gender");
		opertype = getIntent().getIntExtra("opertype", 0);

		if (StringHelper.isNotEmpty(gender)) {
			// Code "2" shows as female (女) and any other non-empty code as male (男), the same
			// mapping the radio pre-check uses.
			mSex = gender.equals("2") ? "女" : "男";
		}

		funClickNext = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String name = edit_normal.getText().toString();

				if (StringHelper.isValidate(name)) {
					name = name.trim();
				}

				// Three outcomes: an empty name shows an error and refocuses the field, a chosen
				// gender opens the confirm dialog, and otherwise the user is asked to pick a
				// gender.
				if (StringHelper.isEmpty(name)) {
					ToastHelper.showToast(getApplicationContext(),
							R.string.error_input_name);
					edit_normal.requestFocus();
				} else if (StringHelper.isValidate(mSex)) {
					// The first listener starts the upload; the second does nothing, so that
					// choice only closes the dialog and leaves the screen as it was.
					MMAlert.showAlert(Register1NameActivity.this, "您选择的是\""
							+ mSex + "\"性,性别设置完成后将无法更改。", "性别选择",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
									UploadUserInfo();
								}
							}, new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialogInterface, int i) {
								}
							});
				} else {
					ToastHelper.showToast(getApplicationContext(),
							R.string.info_no_gender);
				}
			}
		};

		edit_normal.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideSoftKeyboard();
				}
			}
		});

		edit_normal.setText(name);
		edit_normal.setHint(R.string.des_reg_name);
		// Selecting the pre-filled name lets the first keystroke replace it.
		edit_normal.selectAll();
		btn_next.setOnClickListener(funClickNext);

		LinearLayout lySexSel = (LinearLayout) findViewById(R.id.lySexSel);
		lySexSel.setVisibility(View.VISIBLE);

		tvSexAll = (TextView) findViewById(R.id.tvSex);
		RadioGroup group = (RadioGroup) findViewById(R.id.radioGroup22);

		if (StringHelper.isNotEmpty(gender)) {

			// This runs before the change listener is attached, so tvSex is not updated here; mSex
			// was already set from the same extra above.
			group.check(gender.equals("2") ? R.id.radioFemale : R.id.radioMale);
		}

		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				hideSoftKeyboard();
				int radioButtonId = group.getCheckedRadioButtonId();
				RadioButton rb = (RadioButton) findViewById(radioButtonId);
				// mSex holds the button's label text, which UploadUserInfo turns back into a code
				// by looking for 男.
				mSex = (String) rb.getText();
				tvSexAll.setText(getString(R.string.info_sex) + mSex);
				String s1 = edit_normal.getText().toString();

				// Same enable rule as afterTextChanged below, and the two must stay in step: "Ab"
				// with a gender enables Next, "A" disables it.
				if (s1.length() > 1 && StringHelper.isValidate(mSex)) {
					btn_next.setEnabled(true);
					btn_next.setBackgroundResource(R.drawable.btn_red_selector);
				} else {
					btn_next.setEnabled(false);
					btn_next.setBackgroundResource(R.drawable.btn_gray);
				}
			}
		});

		edit_normal.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 1 && StringHelper.isValidate(mSex)) {
					btn_next.setEnabled(true);
					btn_next.setBackgroundResource(R.drawable.btn_red_selector);
				} else {
					btn_next.setEnabled(false);
					btn_next.setBackgroundResource(R.drawable.btn_gray);
				}
			}
		});

		// mCurYear feeds the minimum-age check in the date listener.
		Calendar calendar = Calendar.getInstance();
		// 获取当前系统时间的年月日
		mCurYear = calendar.get(Calendar.YEAR);
		mCurMonth = calendar.get(Calendar.MONTH);
		mCurDay = calendar.get(Calendar.DAY_OF_MONTH);

		tvAge = (TextView) findViewById(R.id.me_brithday_age); // 年龄
		tvConstellation = (TextView) findViewById(R.id.me_constellation); // 星座
		tvZodiacSign = (TextView) findViewById(R.id.tvZodiacSign); // 属相

		dpBirthday = (DatePicker) findViewById(R.id.datePicker1);

		if (StringHelper.isInvalidate(birthday)) {
			birthday = "1990-9-9";
		}

		// SelfInfo is a shared instance, so setting the birthday here also changes what other
		// screens read from it.
		infos = SelfInfo.getInstance();
		infos.setBirthday(birthday);

		tvConstellation.setText(infos.getConstellation());
		tvAge.setText(infos.getAge());
		tvZodiacSign.setText(infos.getZodiacSign());

		listener = new DatePicker.OnDateChangedListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {

				// Years are stored minus 1900 and init below adds 1900 back; the date is stored
				// before the checks, and any adjusted re-run stores it again.
				infos.setBirthdayDate((year - 1900), monthOfYear, dayOfMonth);

				// Years less than 12 before the current year are pushed back two years per change.
				// A year below 1902 is raised to 1902. The check then runs again on the new date,
				// which is stored and shown.
				if (mCurYear - year < 12) {
					// Example with current year Y: picking Y-5 steps through Y-7, Y-9 and Y-11 to
					// Y-13, the first year at least 12 back. Picking 1900 becomes 1902.
					dpBirthday.init(year - 2, monthOfYear, dayOfMonth, listener);
					onDateChanged(view, year - 2, monthOfYear, dayOfMonth);
					return;
				} else if (year < 1902) {
					dpBirthday.init(1902, monthOfYear, dayOfMonth, listener);
					onDateChanged(view, 1902, monthOfYear, dayOfMonth);
					return;
				}

				tvAge.setText(infos.getAge());
				tvConstellation.setText(infos.getConstellation());
				tvZodiacSign.setText(infos.getZodiacSign());
			}
		};

		// The month is zero-based both in the stored date and in the picker, so it passes through
		// unchanged.
		dpBirthday.init((infos.getBirthdayDate().getYear() + 1900), infos
				.getBirthdayDate().getMonth(), infos.getBirthdayDate()
				.getDate(), listener);
	}

	/**
	 * These defaults are replaced from the calendar in onCreate before the date listener can run.
	 */
	protected int mCurYear = 1984;
	protected int mCurMonth = 0;
	protected int mCurDay = 0;
	DatePicker.OnDateChangedListener listener = null;
	SelfInfo infos;
	TextView tvAge;
	TextView tvConstellation;
	TextView tvZodiacSign;
	String mBrithday;
	String mConstellation;
	String mZodiacSign;

	@Override
	protected void onStart() {
		super.onStart();
	}

	@SuppressWarnings("deprecation")
	protected void disenableDatePickerEdit(DatePicker dp) {
		try {
			LinearLayout dpLayout = (LinearLayout) ((LinearLayout) dp
					.getChildAt(0)).getChildAt(0);
			LinearLayout dayLayout = (LinearLayout) dpLayout.getChildAt(0);
			dayLayout.getChildAt(1).setEnabled(false);

			LinearLayout monthLayout = (LinearLayout) dpLayout.getChildAt(1);
			monthLayout.getChildAt(1).setEnabled(false);

			LinearLayout yearLayout = (LinearLayout) dpLayout.getChildAt(2);
			yearLayout.getChildAt(1).setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends name, gender code, birthday and user id as a background POST, then opens the avatar
	 * step at once without waiting for the reply.
	 */
	public void UploadUserInfo() {
		String url = null;

		if (edit_normal.length() <= 0) {
			Toast.makeText(this, R.string.error_input_name, Toast.LENGTH_SHORT)
					.show();
			edit_normal.requestFocus();
		} else {
			Map<String, String> paramsMap = new HashMap<String, String>();

			String username = edit_normal.getText().toString();

			if (StringHelper.isValidate(username)) {
				username = username.trim();
			}

			// Any label containing 男 becomes "1" and anything else "2", the inverse of the mapping
			// in onCreate.
			gender = mSex.contains("男") ? "1" : "2";

			paramsMap.put("name", username);
			paramsMap.put("gender", gender);
			paramsMap.put("birthday", getBirthday());

			url = DfaceUrl.getINIT_URL() + "/user_info/set.json";
			paramsMap.put("user_id", Globals.getId());

			ThreadPoolUtils.execute(new MyHttpRunnable(url, paramsMap,
					new DfaceBaseHandler(this) {

						@Override
						protected void httpFinish(String msg, String url) {
							// The reply is parsed into a SelfInfo and stored.
							SelfInfo self = JSONHelper.parseSelf(msg);

							self.store();
						}
					}, MyHttpRunnable.HttpMethod.HTTP_POST, this.getApplication()));

			birthday = getBirthday();
			name = edit_normal.getText().toString();

			Router.getInstance().createRequest("/userAvatarEdit").open(this);
		}
	}

	/**
	 * Builds an unpadded year-month-day string, adding 1 to the zero-based month: September 9 in
	 * 1990 gives "1990-9-9". It also records the pair in the inherited var_name and var_value
	 * fields.
	 */
	protected String getBirthday() {
		DatePicker dp = (DatePicker) findViewById(R.id.datePicker1);
		var_name = "birthday";
		var_value = Integer.toString(dp.getYear()) + "-"
				+ Integer.toString(dp.getMonth() + 1) + "-"
				+ Integer.toString(dp.getDayOfMonth());

		return var_value;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;

		switch (keyCode) {

		// Returning true consumes the back key, so pressing back leaves this screen open.
		case KeyEvent.KEYCODE_BACK: {
			b = true;
			break;
		}

		default: {
			b = super.onKeyDown(keyCode, event);
			break;
		}

		}
		return b;
	}
}
