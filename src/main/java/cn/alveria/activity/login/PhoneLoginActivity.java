/*
 * Phone-number login screen: the user enters a phone and password, and the login button sends them
 * to the server with a handler that shows a progress dialog and then parses the reply. An error
 * reply becomes a toast. A parsed profile is stored, the XMPP service is initialised and the main
 * screen opens. An unparseable reply gives a network error toast. The clickable tail of the hint
 * text and the reset-password link both route to /login, and cancelling reopens the first login
 * screen.
 */
package cn.alveria.activity.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.component.router.Router;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.connection.ConnectionHelper;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.umeng.analytics.MobclickAgent;

public class PhoneLoginActivity extends BaseActivity {
    private EditText etPhoneNumber;
    private EditText etPassword;
    private Button btnLoginPhoneNumber;
    private String phone_number;
    private String password;
    /**
     * Created on message 1 and dismissed on message 2, 3 or any other code; it stays null until
     * message 1 arrives while the activity is live.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_phone_number_login);

        // view
        actionBar.setTitle("手机号码登录");
        etPhoneNumber = (EditText) findViewById(R.id.etLoginPhoneNumber);
        etPassword = (EditText) findViewById(R.id.etLoginPassword);
        btnLoginPhoneNumber = (Button) findViewById(R.id.btnLoginPhoneNumber);

        // textview换行
        initTextView();
        // button onclik事件
        bindActions();

        // A phone passed in prefills the number field and moves focus to the password field.
        String phone = getIntent().getStringExtra("phone");
        // 手机登陆界面过来
        if (StringHelper.isValidate(phone)) {
            etPhoneNumber.setText(phone);
            etPassword.requestFocus();
        }
    }

    private void initTextView() {
        // textview换行问题
        TextView phoneNumber = (TextView) findViewById(R.id.phoneNumber);
        String phone = "手机号码：";
        phoneNumber.setText(phone);
        TextView password = (TextView) findViewById(R.id.password);
        // The two filler characters between 密 and 码 give this label as many characters as 手机号码;
        // the font tag recolours them.
        String txt = "密<font color='#FFFCF9'>填充</font>码：";
        password.setText(Html.fromHtml(txt));

        // 注册提示
        TextView titleTips = (TextView) findViewById(R.id.titleTips);
        String str = "首次使用脸脸，请先注册";
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        titleTips.setMovementMethod(LinkMovementMethod.getInstance());
        ClickableSpan clickSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                openPhoneRegister(PhoneLoginActivity.this);
            }
        };
        SpannableStringBuilder spanStyle = new SpannableStringBuilder(str);
        int length = spanStyle.length();
        // Spans the last two characters: the text has 11 characters, so indices 9 to 11 cover 注册.
        spanStyle.setSpan(clickSpan, length - 2, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleTips.setText(spanStyle);
    }

    public static void openPhoneRegister(Activity activity) {
        // Without a network connection only a toast is shown and no route is opened.
        if (ConnectionHelper.isNetworkConnected(activity)) {
            Router.getInstance().createRequest("/login").open(activity); // 去注册页面
        }
        else {
            ToastHelper.showToast(activity, R.string.info_network_conn_error);
        }
    }

    @Override
    public void cancel() {
        // The first login screen is started with restart=true before the base cancel runs.
        startActivity(IntentHelper.newIntent(this, FirstLoginActivity.class).putExtra("restart", true));
        super.cancel();
    }

    private void bindActions() {
        // 登录 button onclick事件
        btnLoginPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // The fields are refreshed from the inputs on every click, and each request gets a
                // new handler instance.
                phone_number = etPhoneNumber.getText().toString();
                password = etPassword.getText().toString();
                DfaceAPI.phone_login(PhoneLoginActivity.this, new MyLogingHandler(), phone_number, password);
            }
        });

        // 重置密码
        TextView v = (TextView) findViewById(R.id.remberPassword);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phone_number = etPhoneNumber.getText().toString();
                Router.getInstance().createRequest("/login").open(PhoneLoginActivity.this); // 去重置页面
            }
        });
    }

    /**
     * Overrides dispatchMessage, so messages are handled here directly instead of passing through
     * handleMessage or a message callback. Code 1 shows the dialog, code 2 carries the reply text
     * in obj, and code 3 or any other code only dismisses.
     */
    private class MyLogingHandler extends Handler {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
            case 1:
                // No dialog is created once the activity is finishing, so the field keeps its
                // previous value.
                if (!isFinishing()) {
                    // Indeterminate and cancelable by the user; each message 1 builds a new dialog
                    // and overwrites the field.
                    progressDialog = ProgressDialog.show(PhoneLoginActivity.this, null, "登录中...", true, true);
                }
                break;
            case 2:
                // progressDialog is null if code 1 never showed it, for example while finishing,
                // so it is checked before use.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // String.valueOf turns a null obj into the text "null", so the parsers always
                // receive a non-null string.
                ErrorInfo error = JSONHelper.parseError(String.valueOf(msg.obj));
                if (error != null) {
                    ToastHelper.showToast(getApplication(), error.getError());
                    MobclickAgent.onEvent(getBaseContext(), "err_phonelogin", error.getError());
                }
                else {
                    // Parsed as a profile only when the reply is not an error.
                    final SelfInfo login = JSONHelper.parsePhoneLogin(String.valueOf(msg.obj));
                    if (login != null) {
                        login.store();
                        XMPPService.doInit(XmppInfo.getInstance(), getApplication());
                        startActivity(IntentHelper.newIntent(PhoneLoginActivity.this, NewMainActivity.class));
                        MobclickAgent.onEvent(getBaseContext(), "login_phone", login.getName());
                        // finish() follows startActivity so this screen is not kept behind the
                        // main screen.
                        finish();
                    }
                    else {
                        // For a null profile, delay(1500) runs before the network error toast, and
                        // the entered number is sent to analytics.
                        delay(1500);
                        ToastHelper.showToast(getApplication(), R.string.info_msg_error_wifi);
                        MobclickAgent.onEvent(getBaseContext(), "err_phonelogin", "phone login 为空  " + phone_number);
                    }
                }
                break;
            case 3:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            default:
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                break;
            }
        }
    }
}
