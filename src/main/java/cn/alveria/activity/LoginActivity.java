/*
 * Phone-and-password login screen. initViews builds the layout, binds the views, prepares a
 * non-cancelable progress dialog and registers a receiver that closes the screen on a "login"
 * broadcast; onDestroy unregisters it. setListeners keeps each clear button and the login button's
 * enabled state in step with field text and focus. loginByPhone validates input, calls Account to
 * log in, then asks Account whether the profile must be completed and opens one of two screens. A
 * "blocked" intent extra shows a notice dialog on load.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.TintedBitmapDrawable;
import cn.alveria.widget.dialog.CommonCenterConfirmDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class LoginActivity extends BaseToolBarActivity {
    /**
     * ButterKnife.bind in initViews fills these fields; they are null until then, so setListeners
     * and loadData must run after it.
     */
    @Bind(R.id.phoneView)
    EditText phoneView;
    @Bind(R.id.phoneClearView)
    View phoneClearView;
    @Bind(R.id.passwordView)
    EditText passwordView;
    @Bind(R.id.passwordClearView)
    View passwordClearView;
    @Bind(R.id.loginView)
    View loginView;
    @Bind(R.id.forgetPasswordTopView)
    View forgetPasswordTopView;
    /**
     * Shown for the whole login request and dismissed on every callback path and in onResume.
     */
    private ProgressDialog progressDialog;
    private IntentFilter loginIntentFilter;
    /**
     * Registered in initViews and unregistered in onDestroy; the two calls must stay paired.
     */
    private BroadcastReceiver loginBroadcastReceiver;

    @Override
    void initViews() {
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the views are looked up in the layout it inflates.
        ButterKnife.bind(this);
        toolbar.setTitle("登录");
        toolbar.setTitleTextColor(getResources().getColor(R.color.middle_grey));
        toolbar.setNavigationIcon(new TintedBitmapDrawable(getResources(), R.drawable.abc_ic_ab_back_mtrl_am_alpha, getResources().getColor(R.color.middle_grey)));
        toolbar.setBackgroundColor(getResources().getColor(R.color.white));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("登录中...");
        // Back cannot dismiss the dialog, so the user cannot start a second login while one is
        // pending.
        progressDialog.setCancelable(false);
        loginIntentFilter = new IntentFilter("login");
        loginBroadcastReceiver = new LogoinBroadcastReceiver();
        // Any broadcast with action "login", for example one sent after login from another screen,
        // finishes this activity.
        registerReceiver(loginBroadcastReceiver, loginIntentFilter);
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
                // The clear button shows only while the field has focus and holds text. Typing "1"
                // shows it; deleting back to empty hides it. INVISIBLE keeps its layout space so
                // the field does not shift.
                phoneClearView.setVisibility(phoneView.hasFocus() && !TextUtils.isEmpty(phoneView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                // Recomputed on every edit, so emptying either field disables login at once.
                loginView.setEnabled(canLogin());
            }
        });
        phoneView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same rule as the watcher: moving focus to the password field hides this button
                // even when the phone field holds text.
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
                loginView.setEnabled(canLogin());
            }
        });
        passwordView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                passwordClearView.setVisibility(hasFocus && !TextUtils.isEmpty(passwordView.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    /**
     * Checks only that both fields are non-empty; the phone format is checked later in
     * loginByPhone.
     */
    private boolean canLogin() {
        return !TextUtils.isEmpty(phoneView.getText().toString()) &&
                !TextUtils.isEmpty(passwordView.getText().toString());
    }

    @Override
    void loadData() {
        if (Account.getInstance().hasLastLoginInfo(getApplicationContext())) {
            // Prefills the phone field with the last saved user name.
            phoneView.setText(Account.getInstance().getLastLoginUserName(getApplicationContext()));
        }
        if (needShowBlockedDialog()) {
            showBlockedDialog();
        }
    }

    private boolean needShowBlockedDialog() {
        // Returns false when the activity has no intent or the intent has no "blocked" extra.
        return getIntent() != null ? getIntent().getBooleanExtra("blocked", false) : false;
    }

    private void showBlockedDialog() {
        final CommonCenterConfirmDialog dialog = DialogFactory.createCommonCenterConfirmDialog(this);
        // Not cancelable, so only the dialog's button, which dismisses it, closes it.
        dialog.setCancelable(false);
        dialog.setMessageText("您的账号因违规操作被举报，如有疑问请联系客服：0000-00000000");
        dialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes a dialog that is still showing, for example when the user comes back from a
        // screen started during login.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checks only ACTION_DOWN, so the keyboard is hidden once per gesture. The event is still
        // passed on, so the tapped view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. For a field at left 40, top 200, width 300, height 50, a touch at y 260 is past
     * bottom 250, so the keyboard hides. The comparisons are strict, so a touch exactly on an edge
     * counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        boolean result = false;
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (!(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom)) {
                result = true;
            }
        }
        return result;
    }

    private void hideSoftInput(IBinder token) {
        // A view detached from its window has no token; the call is then skipped.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.phoneClearView)
    public void clearPhone() {
        // Setting empty text also runs the text watcher, which disables the login button.
        phoneView.setText("");
        phoneClearView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.passwordClearView)
    public void clearPassword() {
        passwordView.setText("");
        passwordClearView.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.loginView)
    public void loginByPhone() {
        String phone = phoneView.getText().toString();
        // An invalid phone shows a toast and returns before the dialog is shown or any request is
        // made.
        if (!Account.isPhoneValid(phone)) {
            Toast.makeText(this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        String password = passwordView.getText().toString();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, getString(R.string.password_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request starts; each callback below dismisses it.
        progressDialog.show();
        Account.getInstance().loginByPhone(getApplicationContext(), phone, password, new Account.Callback() {
            @Override
            public void onSucceed() {
                // On success, a second request decides where to go. Both branches call finish, so
                // Back does not return to this screen.
                Account.getInstance().needCompleteUserInfo(getApplicationContext(), new Account.CompleteUserInfoCallback() {
                    @Override
                    public void needCompleteUserInfo(boolean needCompleteUserInfo) {
                        progressDialog.dismiss();
                        if (needCompleteUserInfo) {
                            log("need complete user info");
                            // The fully qualified name opens the LoginActivity in the
                            // module.login.view package, a different class from this one.
                            startActivity(new Intent(getApplicationContext(), cn.alveria.module.login.view.LoginActivity.class));
                            finish();
                        } else {
                            log("no need complete user info");
                            startActivity(new Intent(getApplicationContext(), MainActivity.class));
                            finish();
                        }
                    }

                    @Override
                    public void onFailed(Account.Error code, String message) {
                        progressDialog.dismiss();
                        // The toast text comes from ErrorString, built from both the error code
                        // and the message.
                        ToastUtil.shortToast(ErrorString.getAccountErrorString(code, message));
                    }
                });
            }

            @Override
            public void onFailed(Account.Error code, String message) {
                progressDialog.dismiss();
                ToastUtil.shortToast(ErrorString.getAccountErrorString(code, message));
            }
        });
    }

    @OnClick(R.id.singinByPhoneView)
    public void singinByPhone() {
        startActivity(new Intent(this, RegisterActivity.class));
        // Finishes this screen when moving to registration, whereas forgetPassword keeps it so
        // Back returns here.
        finish();
    }

    @OnClick({R.id.forgetPasswordBottomView, R.id.forgetPasswordTopView})
    public void forgetPassword() {
        startActivity(new Intent(this, ResetPasswordActivity.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(loginBroadcastReceiver);
    }

    @Override
    protected boolean needChangeOnline() {
        return false;
    }

    class LogoinBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is compared again even though the registered filter admits only "login".
            if (intent.getAction().equals("login")) {
                finish();
            }
        }
    }

    private void log(String message) {
        Log.d("debugRegister", message);
    }
}
