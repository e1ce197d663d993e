/*
 * Drives an SMS-based registration step for the phone number passed in the intent. It first
 * requests the SMS text and destination. When the reply yields two entries, it shows the text and
 * enables the send button. Sending opens the system messaging app. Returning from it triggers a
 * registration-result request, and a reply that parses to a user opens Register1NameActivity with
 * opertype 1 and the phone.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class Register2SendSMSActivity extends MeEditBirthdayActivity {

	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.activity_send_sms);
		getActionBar().setTitle("发送短信");

		phone = getIntent().getStringExtra("phone");
		tvTitle = (TextView) super.findViewById(R.id.tvTitle);
		btnSend = (Button) findViewById(R.id.sendSMS);

		// The returned value is kept so httpFinish can tell this reply apart from the
		// registration-result reply.
		url_get_sms_txt = DfaceAPI.get_send_sms_title(Register2SendSMSActivity.this,
				getHandler(), phone);

		btnSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Uri uri = Uri.parse("smsto:" + sms_phone);
				Intent it = new Intent(Intent.ACTION_SENDTO, uri);

				// sms_phone and sms_txt are filled only by the first reply, which also enables
				// this button.
				it.putExtra("sms_body", sms_txt);

				try {
					startActivityForResult(it, REQUEST_SEND_SMS);
				} catch (Exception e) {
					e.printStackTrace();
					ToastHelper.showToast(getApplicationContext(), "无法发送邀请短信");
					MobclickAgent.onEvent(getBaseContext(), "err_gen",
							"发送短信窗口无法跳出 smsto");
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The result is requested whatever resultCode the messaging app returns.
		if (requestCode == REQUEST_SEND_SMS) {
			url_get_register_result = DfaceAPI.get_sms_register_result(Register2SendSMSActivity.this,
					getHandler(), phone);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void httpFinish(String msg, String url) {
		if (msg != null) {

			if (url == url_get_sms_txt) {
				List<String> list = JSONHelper.parseSMS_up(msg);

				// Entry 0 is the destination number and entry 1 the message body; a shorter list
				// leaves the button as it was.
				if (list.size() >= 2) {
					sms_phone = list.get(0);
					sms_txt = list.get(1);

					tvTitle.setText(sms_txt);
					btnSend.setEnabled(true);
				}
			}

			else if (url == url_get_register_result) {
				SelfInfo self = JSONHelper.parseSelf(msg);

				if (self != null) {
					Intent i = IntentHelper.newIntent(this,
							Register1NameActivity.class);
					// The incoming data URI is passed on along with the phone.
					i.setData(getIntent().getData());
					i.putExtra("opertype", 1);
					i.putExtra("phone", phone);
					startActivity(i);
				}
			}
		}
	}

	private int REQUEST_SEND_SMS = 200;

	private TextView tvTitle;
	private Button btnSend;

	private String sms_txt;
	private String sms_phone;
	private String url_get_sms_txt;
	private String url_get_register_result;
}
