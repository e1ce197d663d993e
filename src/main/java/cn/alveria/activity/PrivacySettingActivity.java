/*
 * Shows the user's privacy settings: four mutually exclusive options kept in SelfInfo's pvc1, plus
 * two on/off switches kept in pvc2 and wbHidden. onCreate looks up the views first, then initData
 * copies the stored values into the check images; initData writes to views that initViews looks
 * up, so that order matters. Each change after that updates the image, stores SelfInfo locally and
 * reports the new value to the server. pvc1 and pvc2 go through DfaceAPI.setPrivacy, and wbHidden
 * goes through a pooled HTTP POST.
 */
package cn.alveria.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.ui.CheckedImageView;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.DfaceUrl;
import cn.alveria.utils.Globals;
import cn.alveria.utils.async.MyHttpRunnable;
import cn.alveria.utils.async.ThreadPoolUtils;

import java.util.HashMap;
import java.util.Map;

public class PrivacySettingActivity extends BaseActivity implements android.view.View.OnClickListener {
	/**
	 * Rows 1 to 4 form one radio group: each has a clickable layout, a label and a check image,
	 * and setChecked leaves exactly one image checked for a value from 1 to 4.
	 */
	private View privacyLayout1;
	private TextView privacyTxt1;
	private CheckedImageView privacyCheckImageView1;

	private View privacyLayout2;
	private TextView privacyTxt2;
	private CheckedImageView privacyCheckImageView2;

	private View privacyLayout3;
	private TextView privacyTxt3;
	private CheckedImageView privacyCheckImageView3;

	private View privacyLayout4;
	private TextView privacyTxt4;
	private CheckedImageView privacyCheckImageView4;
	
	/**
	 * Container for the hide-weibo row; initViews only ever makes it visible, when a self record
	 * exists and WbInfo reports a bound account, and otherwise it keeps the visibility the layout
	 * gives it.
	 */
	private View hideWeiboArea;
	private View hideWeiboLayout;
	private CheckedImageView hideWeiboCheckImageView;
	
	private View hideLatest5Layout;
	private CheckedImageView hideLatest5CheckImageView;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState,R.layout.activity_privacy_setting);
		initViews();
		initData();
	}

	protected void initViews() {
		actionBar.setTitle("隐私设置");

		privacyLayout1 = findViewById(R.id.privacyLayout1);
		privacyTxt1 = (TextView) findViewById(R.id.privacyTxt1);
		privacyCheckImageView1 = (CheckedImageView) findViewById(R.id.privacyCheckImageView1);
		// Option 1 is hidden from the user, but its click case and setChecked case remain, so a
		// stored pvc1 of 1 still checks this hidden image.
		privacyLayout1.setVisibility(View.GONE);

		privacyLayout2 = findViewById(R.id.privacyLayout2);
		privacyTxt2 = (TextView) findViewById(R.id.privacyTxt2);
		privacyCheckImageView2 = (CheckedImageView) findViewById(R.id.privacyCheckImageView2);

		privacyLayout3 = findViewById(R.id.privacyLayout3);
		privacyTxt3 = (TextView) findViewById(R.id.privacyTxt3);
		privacyCheckImageView3 = (CheckedImageView) findViewById(R.id.privacyCheckImageView3);

		privacyLayout4 = findViewById(R.id.privacyLayout4);
		privacyTxt4 = (TextView) findViewById(R.id.privacyTxt4);
		privacyCheckImageView4 = (CheckedImageView) findViewById(R.id.privacyCheckImageView4);

		hideWeiboArea = findViewById(R.id.hideWeiboArea);
		
		hideWeiboLayout = findViewById(R.id.hideWeiboLayout);
		hideWeiboCheckImageView = (CheckedImageView) findViewById(R.id.hideWeiboCheckImageView);
		
		hideLatest5Layout = findViewById(R.id.hideLatest5Layout);
		hideLatest5CheckImageView = (CheckedImageView) findViewById(R.id.hideLatest5CheckImageView);
		
		// Checked and unchecked drawables must be set before initData assigns any state; the radio
		// rows and the two switches use different icon pairs.
		privacyCheckImageView1.setImageResource(R.drawable.ic_privacy_checked, R.drawable.ic_privacy_unchecked);
		privacyCheckImageView2.setImageResource(R.drawable.ic_privacy_checked, R.drawable.ic_privacy_unchecked);
		privacyCheckImageView3.setImageResource(R.drawable.ic_privacy_checked, R.drawable.ic_privacy_unchecked);
		privacyCheckImageView4.setImageResource(R.drawable.ic_privacy_checked, R.drawable.ic_privacy_unchecked);
		
		hideWeiboCheckImageView.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
		hideLatest5CheckImageView.setImageResource(R.drawable.icon_checkbox_checked, R.drawable.icon_checkbox_unchecked);
		
		privacyLayout1.setOnClickListener(this);
		privacyLayout2.setOnClickListener(this);
		privacyLayout3.setOnClickListener(this);
		privacyLayout4.setOnClickListener(this);
		
		hideWeiboLayout.setOnClickListener(this);
		hideLatest5Layout.setOnClickListener(this);

		// The guard needs at least four entries, so with three or fewer all four rows keep the
		// text from the layout.
		String[] strs = getResources().getStringArray(R.array.setting_invisible_key);
		if (strs.length > 3) {
			privacyTxt1.setText(strs[0]);
			privacyTxt2.setText(strs[1]);
			privacyTxt3.setText(strs[2]);
			privacyTxt4.setText(strs[3]);
		}
		
		if(Globals.getSelf()!=null) {
			if(WbInfo.isBindWb()) {
				hideWeiboArea.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void initData() {
		SelfInfo self = SelfInfo.getInstance();
		int PrivacySettingValueScreenLocation = self.getPvc1();
		// Calling setChecked here also rewrites pvc1, stores SelfInfo and calls
		// DfaceAPI.setPrivacy, so just opening this screen sends the stored value back to the
		// server.
		setChecked(PrivacySettingValueScreenLocation);
		
		if(self.getPvc2() == 1) {
			hideLatest5CheckImageView.setChecked(true);
		} else {
			hideLatest5CheckImageView.setChecked(false);
		}
		
		// Both 0 and -1 count as not hidden; any other value, such as 1, shows the box checked.
		if(self.getWbHidden()==0 || self.getWbHidden()==-1) {
			hideWeiboCheckImageView.setChecked(false);
		} else {
			hideWeiboCheckImageView.setChecked(true);
		}

	}
	
	@Override
	public void onClick(View v) {
		final SelfInfo self = SelfInfo.getInstance();
		switch (v.getId()) {
		case R.id.privacyLayout1:
			// Tapping the row that is already checked does nothing, so a tap can never leave the
			// group with no choice.
			if(!privacyCheckImageView1.isChecked()) {
				setChecked(1);
			}
			break;

		case R.id.privacyLayout2:
			if(!privacyCheckImageView2.isChecked()) {
				setChecked(2);
			}
			break;

		case R.id.privacyLayout3:
			if(!privacyCheckImageView3.isChecked()) {
				setChecked(3);
			}
			break;

		case R.id.privacyLayout4:
			if(!privacyCheckImageView4.isChecked()) {
				setChecked(4);
			}
			break;
			
		case R.id.hideLatest5Layout:
			// Flips the switch and mirrors it in pvc2 as 1 when checked or 0 when not; SelfInfo is
			// stored before the value is sent.
			if(hideLatest5CheckImageView.isChecked()) {
				hideLatest5CheckImageView.setChecked(false);
				self.setPvc2(0);
			} else {
				hideLatest5CheckImageView.setChecked(true);
				self.setPvc2(1);
			}
			self.store();
			DfaceAPI.setPrivacy(getApplicationContext(), null, null, self.getPvc2());
			break;
			
		case R.id.hideWeiboLayout:
			// Same toggle for wbHidden, but the update is a POST to /user_info/set.json carrying
			// wb_hidden and user_id, queued on ThreadPoolUtils so onClick returns without waiting
			// for it.
			if(hideWeiboCheckImageView.isChecked()) {
				hideWeiboCheckImageView.setChecked(false);
				self.setWbHidden(0);
			} else {
				hideWeiboCheckImageView.setChecked(true);
				self.setWbHidden(1);
			}
			self.store();
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("wb_hidden", String.valueOf(self.getWbHidden()));
			String baseUrl = DfaceUrl.getINIT_URL() + "/user_info/set.json";
			paramsMap.put("user_id", Globals.getId());
            ThreadPoolUtils.execute(new MyHttpRunnable(baseUrl,paramsMap,null,MyHttpRunnable.HttpMethod.HTTP_POST,getApplicationContext()));
			break;
			
		case R.id.btnLeft:
			cancel();
			break;

		}
	}

	/**
	 * For p from 1 to 4, the matching case checks that image and clears the other three. A p
	 * outside that range, such as 0, skips the switch and leaves every image as it was, but it is
	 * still stored as pvc1 and sent.
	 */
	private void setChecked(int p) {
		switch (p) {
		case 1:
			privacyCheckImageView1.setChecked(true);
			privacyCheckImageView2.setChecked(false);
			privacyCheckImageView3.setChecked(false);
			privacyCheckImageView4.setChecked(false);
			break;

		case 2:
			privacyCheckImageView1.setChecked(false);
			privacyCheckImageView2.setChecked(true);
			privacyCheckImageView3.setChecked(false);
			privacyCheckImageView4.setChecked(false);
			break;

		case 3:
			privacyCheckImageView1.setChecked(false);
			privacyCheckImageView2.setChecked(false);
			privacyCheckImageView3.setChecked(true);
			privacyCheckImageView4.setChecked(false);
			break;

		case 4:
			privacyCheckImageView1.setChecked(false);
			privacyCheckImageView2.setChecked(false);
			privacyCheckImageView3.setChecked(false);
			privacyCheckImageView4.setChecked(true);
			break;

		}
		SelfInfo self = SelfInfo.getInstance();
		self.setPvc1(p);
		self.store();
		DfaceAPI.setPrivacy(getApplicationContext(), null, p, null);
	}
}
