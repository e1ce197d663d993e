/*
 * Runs the second step of binding a phone number. It shows the number passed in the "phone" extra
 * and locks the resend button behind a 90-second countdown that starts as soon as the views are
 * built, with no code request made on entry. Each resend click restarts that same countdown and
 * then asks PhoneAccount for a new code. The toolbar's complete action sends the typed code
 * through PhoneAccount.bind behind a blocking progress dialog. onDestroy cancels the countdown.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.PhoneAccount;
import cn.alveria.util.ErrorString;
import cn.alveria.util.StringHelper;
import cn.alveria.util.TimeCount;
import cn.alveria.util.ToastUtil;

public class PhoneBindStepTwoActivity extends BaseToolBarActivity {

    private TextView phoneBindStepTwoTextView;
    private EditText phoneBindStepTwoEditText;
    private Button phoneBindStepTwoGetAuthCodeButton;
    /**
     * Built once in initViews and restarted by every resend click, so each new request begins a
     * fresh 90-second lockout on the same button.
     */
    private TimeCount timeCount;
    private ProgressDialog progressDialog;

    private String phone;

    @Override
    void initViews() {
        setContentView(R.layout.activity_phone_bind_step_two);
        phoneBindStepTwoTextView = (TextView) findViewById(R.id.phoneBindStepTwoTextView);
        phoneBindStepTwoEditText = (EditText) findViewById(R.id.phoneBindStepTwoEditText);
        phoneBindStepTwoGetAuthCodeButton = (Button) findViewById(R.id.phoneBindStepTwoGetAuthCodeButton);

        // If the extra is missing, phone is null, and both the resend request and the bind request
        // receive that null.
        phone = getIntent().getStringExtra("phone");
        phoneBindStepTwoTextView.setText(phone);

        phoneBindStepTwoGetAuthCodeButton.setEnabled(false);
        // 1000 * 90 gives 90000 ms in all, counted in 1000 ms ticks, so the lockout lasts 90
        // ticks.
        timeCount = new TimeCount(1000 * 90, 1000, phoneBindStepTwoGetAuthCodeButton);
        timeCount.start();

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        // Not cancelable, so the back key cannot hide it while the bind runs; only the two bind
        // callbacks dismiss it.
        progressDialog.setCancelable(false);
    }

    @Override
    void setListeners() {

        phoneBindStepTwoGetAuthCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled before the countdown restarts and the request goes out,
                // so repeated taps during the lockout cannot queue extra code requests.
                phoneBindStepTwoGetAuthCodeButton.setEnabled(false);
                timeCount.start();
                PhoneAccount.getBindVerifyCode(getApplicationContext(), phone, new Callback<String>() {

                    @Override
                    public void onCompleted(String object) {
                        ToastUtil.shortToast("验证码已发送,请注意查收短信");
                    }

                    @Override
                    public void onException(ErrorType errorType, String error) {
                        ToastUtil.shortToast(ErrorString.getErrorString(errorType, error));
                    }
                });
            }
        });
    }

    @Override
    void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_phone_bind_step_two, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.phone_bind_step_two_action_complete) {

            // An empty code is rejected locally, and returning true marks the menu item as handled
            // without calling bind.
            if (StringHelper.isEmpty(phoneBindStepTwoEditText.getText().toString())) {
                Toast.makeText(this, getString(R.string.auth_code_is_empty), Toast.LENGTH_SHORT).show();
                return true;
            }

            progressDialog.show();

            PhoneAccount.bind(getApplicationContext(), phone,
                    phoneBindStepTwoEditText.getText().toString(), new Callback<String>() {
                        @Override
                        public void onCompleted(String object) {
                            progressDialog.dismiss();
                            ToastUtil.shortToast("绑定成功");
                            // The screen closes only on success; on failure it stays open with the
                            // typed code, so the user can retry.
                            finish();
                        }

                        @Override
                        public void onException(ErrorType errorType, String error) {
                            progressDialog.dismiss();
                            ToastUtil.shortToast(ErrorString.getErrorString(errorType, error));
                        }
                    });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity goes away, so no ticks keep arriving for this
        // screen's button.
        timeCount.cancel();
        super.onDestroy();
    }

}
