/*
 * Single-screen password reset: the user types a phone number, a new password and a verification
 * code, requests the code with a button, then submits. initViews builds the layout, the progress
 * dialog, the login receiver and the countdown, and setListeners keeps the clear buttons and the
 * submit button's enabled state in step with the text. resetPassword chains three Account calls:
 * it resets the password, logs in with the new one, and asks whether the profile needs completing.
 * The last answer decides whether LoginActivity or MainActivity opens. A "login" broadcast closes
 * the screen, and a tap outside the focused field hides the keyboard.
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

public class ResetPasswordActivity extends BaseToolBarActivity {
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
    @Bind(R.id.resetPasswordView)
    View resetPasswordView;

    /**
     * Registered in initViews and unregistered in onDestroy, so those two calls must stay paired.
     */
    private BroadcastReceiver loginBroadcastReceiver;
    private IntentFilter loginIntentFilter;
    private ProgressDialog progressDialog;
    /**
     * Countdown for the get-code button: getVerfiyCode starts it, a failed code request resets it,
     * and onDestroy cancels it.
     */
    private TimeCount timeCount;

    @Override
    void initViews() {
        setContentView(R.layout.activity_reset_password);
        // Binding must follow setContentView, because the binder looks the views up in the layout
        // just set; the bound fields stay null until this call.
        ButterKnife.bind(this);
        toolbar.setTitle("重置密码");
        toolbar.setTitleTextColor(getResources().getColor(R.color.middle_grey));
        toolbar.setNavigationIcon(new TintedBitmapDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha, getResources().getColor(R.color.middle_grey)));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        // Not cancelable, so the user cannot dismiss the spinner while the request chain runs;
        // only the callbacks or onResume hide it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("重置中...");
        progressDialog.setCancelable(false);
        // Registered here rather than in onResume, so the receiver stays active while the activity
        // is in the background and is released only in onDestroy.
        loginIntentFilter = new IntentFilter("login");
        loginBroadcastReceiver = new LogoinBroadcastReceiver();
        registerReceiver(loginBroadcastReceiver, loginIntentFilter);
        timeCount = new TimeCount(60000, 1000, getVerfiyCodeView);
    }

    @Override
    void setListeners() {
        phoneView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only when the field both has focus and holds text; the
                // focus listener below applies the same rule when focus moves, so typing and
                // leaving the field are both covered.
                phoneClearView.setVisibility(phoneView.hasFocus() && !TextUtils.isEmpty(phoneView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                // Each of the three text watchers recomputes the submit button's state, so it
                // follows whichever field changed last.
                resetPasswordView.setEnabled(canRegister());
            }
        });
        phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                phoneClearView.setVisibility(b && !TextUtils.isEmpty(phoneView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        passwordView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                passwordClearView.setVisibility(passwordView.hasFocus() && !TextUtils.isEmpty(passwordView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                resetPasswordView.setEnabled(canRegister());
            }
        });
        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                passwordClearView.setVisibility(b && !TextUtils.isEmpty(passwordView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
        passwordView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Shows the warning after each key release while the field holds exactly 16
                // characters; returning false leaves the key to the EditText's normal handling.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (passwordView.getText().toString().length() == 16) {
                        Toast.makeText(ResetPasswordActivity.this, getString(R.string.password_too_long), Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
        verfiyCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                resetPasswordView.setEnabled(canRegister());
            }
        });
    }

    /**
     * Enables submit only when phone and code are non-empty and the password has at least 4
     * characters. For example, phone "13800000000", password "abc" and code "1234" give false
     * because 3 < 4. resetPassword validates again with Account's own rules, so this state is only
     * a first filter.
     */
    private boolean canRegister() {
        return !TextUtils.isEmpty(phoneView.getText().toString())
                && !TextUtils.isEmpty(passwordView.getText().toString())
                && passwordView.getText().toString().length() >= 4
                && !TextUtils.isEmpty(verfiyCodeView.getText().toString());
    }

    @Override
    void loadData() {

    }

    @OnClick(R.id.phoneClearView)
    public void clearPhone() {
        // setText("") triggers the phone watcher, so the submit button is re-evaluated and turns
        // disabled as the field empties.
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
        // The number is validated locally first, so an invalid phone neither disables the button
        // nor starts the countdown.
        if (!Account.isPhoneValid(phone)) {
            Toast.makeText(this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled and the countdown started before the request returns, so no
        // repeat request can be made while this one is in flight.
        getVerfiyCodeView.setEnabled(false);
        timeCount.start();
        Account.getInstance().getForgotPasswordVerifyCode(getApplicationContext(), phone, new Account.Callback() {
            @Override
            public void onSucceed() {
                Toast.makeText(ResetPasswordActivity.this, getString(R.string.auth_code_send), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(Account.Error error, String errorString) {
                ToastUtil.shortToast(ErrorString.getAccountErrorString(error, errorString));
                // On failure the mapped error is shown and reset is called on the countdown that
                // was started above.
                timeCount.reset();
            }
        });
    }

    @OnClick(R.id.resetPasswordView)
    public void resetPassword() {
        final String phone = phoneView.getText().toString();
        if (!Account.isPhoneValid(phone)) {
            Toast.makeText(this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        final String password = passwordView.getText().toString();
        if (!Account.isPasswordVaild(password)) {
            Toast.makeText(this, getString(R.string.password_too_short), Toast.LENGTH_SHORT).show();
            return;
        }
        String verfiyCode = verfiyCodeView.getText().toString();
        if (TextUtils.isEmpty(verfiyCode)) {
            Toast.makeText(this, getString(R.string.auth_code_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog.show();
        // Each nested step runs only from the previous step's onSucceed. Each onFailed dismisses
        // the dialog and shows the mapped error without going further, so a login failure after a
        // successful reset keeps the user on this screen.
        Account.getInstance().forgotPassword(getApplicationContext(), phone, password, verfiyCode, new Account.Callback() {
            @Override
            public void onSucceed() {
                Toast.makeText(ResetPasswordActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                Account.getInstance().loginByPhone(getApplicationContext(), phone, password, new Account.Callback() {
                    @Override
                    public void onSucceed() {
                        Account.getInstance().needCompleteUserInfo(getApplicationContext(), new Account.CompleteUserInfoCallback() {
                            @Override
                            public void needCompleteUserInfo(boolean need) {
                                progressDialog.dismiss();
                                // need true sends the user to LoginActivity and false to
                                // MainActivity; both paths finish this screen.
                                if (need) {
                                    startActivity(new Intent(getApplicationContext(), cn.alveria.module.login.view.LoginActivity.class));
                                    finish();
                                } else {
                                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                    finish();
                                }
                            }

                            @Override
                            public void onFailed(Account.Error error, String errorString) {
                                progressDialog.dismiss();
                                ToastUtil.shortToast(ErrorString.getAccountErrorString(error, errorString));
                            }
                        });
                    }

                    @Override
                    public void onFailed(Account.Error error, String errorString) {
                        progressDialog.dismiss();
                        ToastUtil.shortToast(ErrorString.getAccountErrorString(error, errorString));
                    }
                });
            }

            @Override
            public void onFailed(Account.Error error, String errorString) {
                progressDialog.dismiss();
                ToastUtil.shortToast(ErrorString.getAccountErrorString(error, errorString));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides a progress dialog that is still showing when the activity returns to the
        // foreground; callbacks still pending may run afterwards.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the activity is torn down, and the receiver registered
        // in initViews is released after super.onDestroy.
        timeCount.cancel();
        super.onDestroy();
        unregisterReceiver(loginBroadcastReceiver);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is inspected, and the event always goes on to super, so hiding the
        // keyboard never consumes the touch.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its rectangle in
     * the window; the comparisons are strict, so border pixels count as outside. Example: a field
     * at left 40 and top 200, 600 wide and 100 high, spans x 40..640 and y 200..300. A touch at
     * (700, 250) returns true, and one at (300, 250) returns false.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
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
        // A view that is not attached to a window has no token, and the hide call is skipped then.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    protected boolean needChangeOnline() {
        return false;
    }

    private void log(String info) {
        Log.d("debugRegister", info);
    }

    /**
     * Ends this screen whenever the "login" action is received.
     */
    class LogoinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("login")) {
                finish();
            }
        }
    }
}
