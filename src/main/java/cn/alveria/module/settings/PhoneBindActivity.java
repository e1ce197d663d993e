/*
 * Screen that binds a phone number to the signed-in account using a verification code. The phone
 * and code fields each drive their own clear button and the bind button's enabled state through
 * text watchers. The phone watcher also moves the CountdownHelper attached to the get-code label
 * between its states. Tapping get-code validates the number, starts the countdown and calls
 * accountRepository.sendCode, resetting the countdown if that fails. Tapping bind validates both
 * fields, shows a blocking progress dialog and calls accountRepository.bindPhone, closing the
 * screen on success.
 */
package cn.alveria.module.settings;

import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import javax.inject.Inject;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.base.Callback;
import cn.alveria.data.entity.account.PhoneBindModel;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.AccountValidator;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.util.CountdownHelper;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

public class PhoneBindActivity extends AppBaseActivity {
    TextView userNameView;
    EditText phoneEditText;
    FrameLayout phoneClearView;
    EditText verifyCodeEditText;
    FrameLayout verifyCodeClearView;
    TextView getVerifyCodeView;
    Button bindButton;
    LinearLayout agreementLayout;
    Toolbar toolbar3;
    View privacyAgreementView;

    @Inject
    AccountRepositoryImpl accountRepository;
    @Inject
    ToastHelper toaster;

    /**
     * Shown only while the bindPhone request is outstanding, and dismissed in both of its
     * callbacks.
     */
    private SafeProgressDialog loadingDialog;
    /**
     * Created in initLayout; the watchers, click handlers and resetCountdown all read it, so none
     * of them can run before it exists.
     */
    private CountdownHelper verifyCodeHelper;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_bind);
        userNameView = (TextView) findViewById(R.id.phoneBindUserName);
        phoneEditText = (EditText) findViewById(R.id.phoneBindView);
        phoneClearView = (FrameLayout) findViewById(R.id.phoneBindClearView);
        verifyCodeEditText = (EditText) findViewById(R.id.bindVerifyCodeView);
        verifyCodeClearView = (FrameLayout) findViewById(R.id.verifyCodeClearView);
        getVerifyCodeView = (TextView) findViewById(R.id.getBindVerifyCodeView);
        bindButton = (Button) findViewById(R.id.phoneBindButton);
        agreementLayout = (LinearLayout) findViewById(R.id.bindAgreementLayout);
        toolbar3 = (Toolbar) findViewById(R.id.toolbar);
        privacyAgreementView = findViewById(R.id.bindPrivacyAgreementView);

        // Takes the get-code label, the same view whose click runs sendVerifyCode.
        verifyCodeHelper = new CountdownHelper(getVerifyCodeView);
        toolbar3.setNavigationIcon(R.drawable.go_back_black_alpha);

        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        // Not cancelable, so the user cannot dismiss it while the bind request runs; only the
        // bindPhone callbacks close it.
        loadingDialog.setCancelable(false);

        getVerifyCodeView.setOnClickListener(v -> sendVerifyCode());
        phoneClearView.setOnClickListener(v -> clearPhone());
        bindButton.setOnClickListener(v -> bindPhone());
        verifyCodeClearView.setOnClickListener(v -> clearVerifyCode());
        privacyAgreementView.setOnClickListener(v -> openPrivacyAgreement());
    }

    @Override
    protected void initData() {
        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only when the field has focus and holds text. INVISIBLE
                // rather than GONE keeps its layout space, so the row does not shift.
                phoneClearView.setVisibility(phoneEditText.hasFocus() && !TextUtils.isEmpty(phoneEditText.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                // Enabled once both fields are non-empty; the number's format is checked only on
                // click.
                bindButton.setEnabled(isFormFilled());

                // There are four cases. Counting and the phone emptied calls
                // resetWithLabel(false); counting with text still present leaves the countdown
                // alone. Not counting and emptied calls pauseCountdown; not counting with text
                // calls resetToGetCode. For example, typing "1" into an empty field with no
                // countdown calls resetToGetCode, and deleting it again calls pauseCountdown.
                if (verifyCodeHelper.isCounting()) {
                    if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
                        verifyCodeHelper.resetWithLabel(false);
                    }
                } else {
                    if (TextUtils.isEmpty(phoneEditText.getText().toString())) {
                        verifyCodeHelper.pauseCountdown();
                    } else {
                        verifyCodeHelper.resetToGetCode();
                    }
                }
            }
        });
        phoneEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The same visibility rule as in afterTextChanged, re-evaluated on focus moves, so
                // the clear button hides when the user leaves the field.
                phoneClearView.setVisibility(hasFocus && !TextUtils.isEmpty(phoneEditText.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });

        verifyCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCodeClearView.setVisibility(verifyCodeEditText.hasFocus() && !TextUtils.isEmpty(verifyCodeEditText.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                // The agreement row appears only once some code has been typed.
                agreementLayout.setVisibility(TextUtils.isEmpty(verifyCodeEditText.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
                bindButton.setEnabled(isFormFilled());
            }
        });
        verifyCodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                verifyCodeClearView.setVisibility(hasFocus && !TextUtils.isEmpty(verifyCodeEditText.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
            }
        });
    }

    @Override
    protected void initListeners() {
        // Greets the user by the name from accountRepository.provide(), prefixed with "Hi，".
        userNameView.setText("Hi，" + accountRepository.provide().getUserName());

    }

    public void sendVerifyCode() {
        String phone = phoneEditText.getText().toString();
        // An invalid number shows a toast and returns before the countdown starts or any request
        // is sent.
        if (!AccountValidator.isValidAccount(phone)) {
            Toast.makeText(PhoneBindActivity.this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts before the request returns, with a no-op lambda, and onError rolls
        // it back.
        verifyCodeHelper.startCountdown(() -> {});
        accountRepository.sendCode(getApplicationContext(), phone, new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // Both callbacks return without touching the UI when phoneEditText is null.
                if (phoneEditText == null) return;
                Toast.makeText(getApplicationContext(), getString(R.string.auth_code_send), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable throwable) {
                if (phoneEditText == null) return;
                ErrorHandler.showError(throwable);
                // Puts the label into its resend state so the user can retry after a failed send.
                resetCountdown();
            }
        });
    }

    public void clearPhone() {
        phoneEditText.setText("");
        // setText("") already fires the phone watcher, which calls resetWithLabel(false) or
        // pauseCountdown depending on whether a countdown is running. This call makes
        // resetWithLabel(false) the final step in both cases.
        verifyCodeHelper.resetWithLabel(false);
        phoneClearView.setVisibility(View.INVISIBLE);
    }

    public void bindPhone() {
        String phone = phoneEditText.getText().toString();
        if (!AccountValidator.isValidAccount(phone)) {
            Toast.makeText(PhoneBindActivity.this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        String verifyCode = verifyCodeEditText.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            // A second check beside the disabled button: an empty code is rejected with a toast
            // before any request.
            Toast.makeText(PhoneBindActivity.this, getString(R.string.password_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog stays up until one of the two callbacks below dismisses it.
        loadingDialog.show();
        accountRepository.bindPhone(getApplicationContext(), phone, verifyCode, new Callback<PhoneBindModel>() {
            @Override
            public void onSuccess(PhoneBindModel data) {
                if (phoneEditText == null) return;
                loadingDialog.dismiss();
                // A positive score in the response adds a "+N" part to the success toast; for
                // example, a score of 5 shows "绑定成功" with "+5". Zero or negative shows the plain
                // short toast.
                if (data.getEmpiricalScore() > 0) {
                    toaster.showCustom("绑定成功", "+" + data.getEmpiricalScore());
                } else {
                    toaster.showShort("绑定成功");
                }
                // Leaves the screen only on success; errors keep it open with the fields intact.
                finish();
            }

            @Override
            public void onError(Throwable throwable) {
                if (phoneEditText == null) return;
                // Dismissed on failure too, leaving the typed values so the user can correct them
                // and retry.
                loadingDialog.dismiss();
                ErrorHandler.showError(throwable);
            }
        });
    }

    public void clearVerifyCode() {
        verifyCodeEditText.setText("");
        verifyCodeClearView.setVisibility(View.INVISIBLE);
    }

    public void resetCountdown() {
        // Called only from sendVerifyCode's error path.
        verifyCodeHelper.resetToResend();
    }

    //用户协议跳转
    public void openPrivacyAgreement() {
        // Routes to "/privacyAgreement" through the app Router, with no parameters.
        Router.getInstance()
                .createRequest("/privacyAgreement")
                .init(this);
    }

    /**
     * Checks only that both fields are non-empty; sendVerifyCode and bindPhone validate the
     * number's format separately.
     */
    private boolean isFormFilled() {
        return !TextUtils.isEmpty(phoneEditText.getText().toString()) && !TextUtils.isEmpty(verifyCodeEditText.getText().toString());
    }
}
