/*
 * Drives a phone registration screen where the user enters a phone number, a password and a
 * verification code requested from Account. Text watchers keep the clear buttons and the register
 * button's enabled state in step with the fields, while the code button starts timeCount before
 * asking Account for a code. Registering validates the three inputs, shows a non-cancelable
 * progress dialog and chains two Account calls, registration and then a check whether user info
 * must be completed, before opening the next screen and finishing. A receiver for the "login"
 * action, registered in initViews and unregistered in onDestroy, closes this screen when that
 * broadcast arrives.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.util.ErrorString;
import cn.alveria.util.TimeCount;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.TintedBitmapDrawable;

public class RegisterActivity extends BaseToolBarActivity {

    @Bind(R.id.phoneView)
    EditText phoneView;
    @Bind(R.id.phoneClearView)
    View phoneClearView;
    @Bind(R.id.passwordView)
    EditText passwordView;
    @Bind(R.id.passwordClearView)
    View passwordClearView;
    @Bind(R.id.verfiyCodeView)
    EditText verfiyCodeView;
    @Bind(R.id.getVerfiyCodeView)
    Button getVerfiyCodeView;
    @Bind(R.id.registerView)
    View registerView;

    /**
     * Created and registered in initViews; onDestroy unregisters this same instance, so it must
     * not be replaced in between.
     */
    private BroadcastReceiver loginBroadcastReceiver;
    private IntentFilter loginIntentFilter;
    private ProgressDialog progressDialog;

    /**
     * Shared by getVerfiyCode, which starts it and resets it on failure, and onDestroy, which
     * cancels it; it is built with getVerfiyCodeView.
     */
    private TimeCount timeCount;

    /**
     * Finishes this activity when a broadcast with the "login" action reaches it.
     */
    class LogoinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is registered with a filter that only admits "login", so this check
            // repeats that filter.
            if (intent.getAction().equals("login")) {
                finish();
            }
        }
    }

    @Override
    void initViews() {
        setContentView(R.layout.activity_register);
        // Binding must follow setContentView because the binder looks views up in the layout just
        // inflated; binding earlier fails on the first missing id.
        ButterKnife.bind(this);
        toolbar.setTitle("注册");
        toolbar.setTitleTextColor(getResources().getColor(R.color.middle_grey));
        toolbar.setNavigationIcon(new TintedBitmapDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha, getResources().getColor(R.color.middle_grey)));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("注册中...");
        // Back cannot dismiss the dialog, so it stays up until a callback in registerByPhone or
        // onResume dismisses it.
        progressDialog.setCancelable(false);
        loginIntentFilter = new IntentFilter("login");
        loginBroadcastReceiver = new LogoinBroadcastReceiver();
        registerReceiver(loginBroadcastReceiver, loginIntentFilter);
        // Built only after binding, since getVerfiyCodeView is null before ButterKnife.bind runs.
        timeCount = new TimeCount(60 * 1000, 1000, getVerfiyCodeView);
    }

    @Override
    void setListeners() {
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the field has focus and holds text; the focus
                // listener below applies the same rule, so either event can show or hide it.
                phoneClearView.setVisibility(phoneView.hasFocus() && !TextUtils.isEmpty(phoneView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                // Each of the three field watchers recomputes canRegister, so the button tracks
                // all three fields whichever one changed.
                registerView.setEnabled(canRegister());
            }
        });
        phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                phoneClearView.setVisibility(hasFocus && !TextUtils.isEmpty(phoneView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                passwordClearView.setVisibility(passwordView.hasFocus() && !TextUtils.isEmpty(passwordView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                registerView.setEnabled(canRegister());
            }
        });
        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordClearView.setVisibility(hasFocus && !TextUtils.isEmpty(passwordView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        passwordView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Fires on each key release while the text is exactly 16 characters long, so with
                // 16 characters every further key release shows the toast again; at 15 or 17
                // characters nothing is shown.
                if (event.getAction() == KeyEvent.ACTION_UP && passwordView.getText().toString().length() == 16) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.password_too_long), Toast.LENGTH_SHORT).show();
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // the key normally.
                return false;
            }
        });
        verfiyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                registerView.setEnabled(canRegister());
            }
        });
    }

    /**
     * Requires a non-empty phone, a password of at least 4 characters and a non-empty code; with
     * the other two filled, the password "abc" keeps the button disabled while "abcd" enables it.
     * Phone format is not checked here but in the click handlers.
     */
    private boolean canRegister() {
        return !TextUtils.isEmpty(phoneView.getText().toString())
                && !TextUtils.isEmpty(passwordView.getText().toString()) && passwordView.getText().toString().length() >= 4
                && !TextUtils.isEmpty(verfiyCodeView.getText().toString());
    }

    @Override
    void loadData() {

    }

    @OnClick(R.id.phoneClearView)
    public void clearPhone() {
        phoneView.setText("");
        phoneClearView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.passwordClearView)
    public void clearPassword() {
        passwordView.setText("");
        passwordClearView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.getVerfiyCodeView)
    public void getVerfiyCode() {
        String phone = phoneView.getText().toString();
        // The check runs before the button is disabled and the timer started, so an invalid number
        // leaves both untouched and sends no request.
        if (!Account.isPhoneValid(phone)) {
            Toast.makeText(this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled and timed from the moment of the request rather than on success, so the button
        // cannot be pressed again while the request is pending.
        getVerfiyCodeView.setEnabled(false);
        timeCount.start();
        Account.getInstance().getRegisterVerifyCode(getApplicationContext(), phone, new Account.Callback() {
            @Override
            public void onSucceed() {
                Toast.makeText(RegisterActivity.this, getString(R.string.auth_code_send), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(Account.Error error, String desc) {
                ToastUtil.shortToast(ErrorString.getAccountErrorString(error, desc));
                // Only the failure path resets timeCount; on success it keeps running from the
                // start call above.
                timeCount.reset();
            }
        });
    }

    @OnClick(R.id.registerView)
    public void registerByPhone() {
        String phone = phoneView.getText().toString();
        if (!Account.isPhoneValid(phone)) {
            Toast.makeText(this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        String password = passwordView.getText().toString();
        // Each check returns early with its own toast, so only the first failing input is
        // reported; any rejection by isPasswordVaild shows password_too_short.
        if (!Account.isPasswordVaild(password)) {
            Toast.makeText(this, getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        String verfiyCode = verfiyCodeView.getText().toString();
        if (TextUtils.isEmpty(verfiyCode)) {
            Toast.makeText(this, getString(R.string.auth_code_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // From here the dialog stays up across both Account calls; every end of the callback chain
        // below dismisses it, success or failure.
        progressDialog.show();
        Account.getInstance().registerByPhone(getApplicationContext(), phone, password, verfiyCode, new Account.Callback() {
            @Override
            public void onSucceed() {
                // Registration success alone does not leave the screen; this second call decides
                // whether the next screen is the LoginActivity in module.login.view or
                // MainActivity.
                Account.getInstance().needCompleteUserInfo(getApplicationContext(), new Account.CompleteUserInfoCallback() {
                    @Override
                    public void needCompleteUserInfo(boolean isNeed) {
                        progressDialog.dismiss();
                        // Both branches finish this activity, so Back from the next screen does
                        // not return to the registration form.
                        if (isNeed) {
                            log("need complete user info");
                            startActivity(new Intent(getApplicationContext(), cn.alveria.module.login.view.LoginActivity.class));
                            finish();
                        } else {
                            log("no need complete user info");
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(Account.Error error, String desc) {
                        progressDialog.dismiss();
                        ToastUtil.shortToast(ErrorString.getAccountErrorString(error, desc));
                    }
                });

            }

            @Override
            public void onFailed(Account.Error error, String desc) {
                progressDialog.dismiss();
                ToastUtil.shortToast(ErrorString.getAccountErrorString(error, desc));
            }
        });
    }

    @OnClick(R.id.privacyAgreementView)
    public void showPrivacyAgreement() {
        startActivity(new Intent(this, PrivacyAgreementActivity.class));
    }

    @OnClick(R.id.loginByPhoneView)
    public void loginByPhone() {
        // Finishing right after starting replaces this screen with LoginActivity instead of
        // leaving it underneath.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any dialog still showing when the activity resumes is dismissed, so returning to this
        // screen never leaves the non-cancelable dialog blocking input.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // timeCount is cancelled before super.onDestroy and the receiver unregistered after it;
        // the receiver was registered with this activity in initViews, so it has to be
        // unregistered when the activity is destroyed.
        timeCount.cancel();
        super.onDestroy();
        unregisterReceiver(loginBroadcastReceiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked, and the event is always passed on to super
        // afterwards, so hiding the keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Anything other than a focused EditText, including no focused view at all, leaves the
        // keyboard as it is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are strict, so a touch exactly on an edge counts as outside; a field at left
            // 100 with width 200 gives right 300, and a touch at x 50 or x 300 returns true and
            // hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected boolean needChangeOnline() {
        return false;
    }

    private void log(String msg) {
        // All debug output of this screen goes under the debugRegister tag.
        Log.d("debugRegister", msg);
    }

}
