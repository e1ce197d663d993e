/*
 * Sets a first password for a user who signed in with a phone number. The Next button is enabled
 * only while the field holds at least two characters, and a click sends DfaceAPI.phoneInitPass
 * through getHandler(). The reply lands in httpFinish, which hides the progress and toasts any
 * server error. On success, an activity started with the "logout" extra returns RESULT_OK;
 * otherwise it toasts and marks the user in Globals as having a password. Both success paths then
 * call cancel().
 */
package cn.alveria.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.toast.ToastHelper;

public class PhonePassInitActivity extends BaseActivity {

    private String phone_number, pass1;
    private EditText etPass1;
    private Button btn_next;
    private TextView tvPrompt;
    /**
     * Taken from the "logout" intent extra and false when it is absent; it decides which success
     * path httpFinish takes.
     */
    private boolean flag_logout;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_phone_pass_init);

        phone_number = Globals.getSelf().getPhone();
        flag_logout = getIntent().getBooleanExtra("logout", false);
        btn_next = (Button) findViewById(R.id.btnNext);
        etPass1 = (EditText) findViewById(R.id.password1);
        tvPrompt = (TextView) findViewById(R.id.tvPrompt);
        tvPrompt.setText("你使用的手机号码 " + SelfInfo.getInstance().getPhone()
                + "，可以直接登录脸脸，请设置密码：");

        mNavBar.setLeftOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pass1 = etPass1.getText().toString();

                setProgressTitle("正在设置密码...");
                DfaceAPI.phoneInitPass(PhonePassInitActivity.this, getHandler(),
                        phone_number, pass1);
            }
        });
        etPass1.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Requires at least two characters: "a" keeps the button gray and disabled, while
                // "ab" enables it with the red style.
                if (s.length() > 1) {
                    btn_next.setEnabled(true);
                    btn_next.setBackgroundResource(R.drawable.btn_red_selector);
                } else {
                    btn_next.setEnabled(false);
                    btn_next.setBackgroundResource(R.drawable.btn_gray);
                }
            }

        });
    }

    @Override
    protected void httpFinish(String msg, String baseUrl) {
        HideProgress();

        ErrorInfo err = JSONHelper.parseError(msg);
        if (err != null) {
            ToastHelper.showToast(getBaseContext(), err.getError());
        } else {
            // The logout path only reports RESULT_OK to the caller and skips both the toast and
            // the setPsd update.
            if (flag_logout)
                setResult(RESULT_OK);
            else {
                ToastHelper.showToast(getBaseContext(), "密码设置成功！");
                Globals.getSelf().setPsd(true);
            }
            cancel();
        }
    }
}
