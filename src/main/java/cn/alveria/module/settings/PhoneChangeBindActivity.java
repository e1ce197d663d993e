/*
 * Screen that replaces the account's bound phone number with a new one, going through an
 * AccountPresenter instead of a repository. It shows the current number, read from the Router
 * parameter PHONE_NUMBER, and reuses the same field, clear-button and countdown handling as the
 * plain bind screen. Get-code calls changePresenter.bindThirdParty with the new number, and the
 * confirm button calls changePresenter.unbindThirdParty with the number and code. The presenter
 * answers through the four AccountView callbacks. Lifecycle events are forwarded to the presenter,
 * starting with onCreate at the end of initLayout.
 */
package cn.alveria.module.settings;

import android.content.Intent;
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
import cn.alveria.data.repository.account.AccountValidator;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.login.util.CountdownHelper;
import cn.alveria.module.settings.presenter.AccountPresenter;
import cn.alveria.module.settings.view.AccountView;
import cn.alveria.util.ToastHelper;
import cn.alveria.widget.dialog.DialogFactory;
import cn.alveria.widget.dialog.SafeProgressDialog;

public class PhoneChangeBindActivity extends AppBaseActivity implements AccountView {
    TextView currentPhoneView;
    EditText phoneEditText;
    FrameLayout phoneClearView;
    EditText verifyCodeEditText;
    FrameLayout verifyCodeClearView;
    TextView getVerifyCodeView;
    Button bindButton;
    LinearLayout agreementLayout;
    Toolbar toolbar4;
    View privacyAgreementView;

    @Inject
    AccountPresenter changePresenter;
    @Inject
    ToastHelper toaster;

    /**
     * The current number, as passed by PhoneChangedActivity under the same "PHONE_NUMBER" key; it
     * is empty when the parameter is absent.
     */
    private String phoneNumber;
    /**
     * Shown only in changePhone and dismissed only in onUnbindSuccess or onUnbindFailed. It is not
     * cancelable, so the screen stays blocked until one of those arrives.
     */
    private SafeProgressDialog loadingDialog;
    private CountdownHelper verifyCodeHelper;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_bind_change);
        currentPhoneView = (TextView) findViewById(R.id.phoneTextView);
        phoneEditText = (EditText) findViewById(R.id.phoneBindView);
        phoneClearView = (FrameLayout) findViewById(R.id.phoneBindClearView);
        verifyCodeEditText = (EditText) findViewById(R.id.bindVerifyCodeView);
        verifyCodeClearView = (FrameLayout) findViewById(R.id.verifyCodeClearView);
        getVerifyCodeView = (TextView) findViewById(R.id.getBindVerifyCodeView);
        bindButton = (Button) findViewById(R.id.phoneBindButton);
        agreementLayout = (LinearLayout) findViewById(R.id.bindAgreementLayout);
        toolbar4 = (Toolbar) findViewById(R.id.toolbar);
        privacyAgreementView = findViewById(R.id.bindPrivacyAgreementView);

        // Must come after currentPhoneView is found, because it writes the number into that view.
        loadPhoneNumber(getIntent());

        verifyCodeHelper = new CountdownHelper(getVerifyCodeView);
        toolbar4.setNavigationIcon(R.drawable.go_back_black_alpha);

        loadingDialog = DialogFactory.createProgressDialog(this);
        loadingDialog.setMessage("请稍等...");
        loadingDialog.setCancelable(false);

        getVerifyCodeView.setOnClickListener(v -> sendVerifyCode());

        phoneClearView.setOnClickListener(v -> clearPhone());

        bindButton.setOnClickListener(v -> changePhone());

        verifyCodeClearView.setOnClickListener(v -> clearVerifyCode());

        privacyAgreementView.setOnClickListener(v -> openPrivacyAgreement());

        // Called last, once views, dialog and handlers exist, so presenter callbacks find
        // everything set up.
        changePresenter.onCreate();
    }

    private void loadPhoneNumber(Intent intent) {
        // The value comes from the Router parameters, not the intent extras. A missing key gives
        // "", so the label reads "当前手机号：" with nothing after it.
        phoneNumber = Router.getInstance().paramsOf(this).getString("PHONE_NUMBER", "");
        currentPhoneView.setText("当前手机号：" + phoneNumber);
    }

    @Override
    protected void initListeners() {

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
                phoneClearView.setVisibility(phoneEditText.hasFocus() && !TextUtils.isEmpty(phoneEditText.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
                // Enabled once both fields are non-empty; the number's format is checked only on
                // click.
                bindButton.setEnabled(isFormFilled());

                // The same four-way branch as on the bind screen. While counting, only emptying
                // the field acts, via resetWithLabel(false). When idle, empty text calls
                // pauseCountdown and non-empty text calls resetToGetCode.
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
                // Hides the clear button when focus leaves the field, and shows it on return if
                // text is present.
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
                // The agreement row appears only once a code has been typed.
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

    public void sendVerifyCode() {
        String phone = phoneEditText.getText().toString();
        // An invalid number shows a toast and returns before the countdown or the presenter call.
        if (!AccountValidator.isValidAccount(phone)) {
            Toast.makeText(PhoneChangeBindActivity.this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts immediately; onBindFailed rolls it back to the resend state.
        verifyCodeHelper.startCountdown(() -> {});

        // Requests a code for the new number; the presenter answers with onBindSuccess or
        // onBindFailed.
        changePresenter.bindThirdParty(phone);
    }


    public void clearPhone() {
        phoneEditText.setText("");
        // setText("") already runs the phone watcher; this call ensures resetWithLabel(false) is
        // the last step whether or not a countdown was running.
        verifyCodeHelper.resetWithLabel(false);
        phoneClearView.setVisibility(View.INVISIBLE);
    }

    public void changePhone() {
        String phone = phoneEditText.getText().toString();
        if (!AccountValidator.isValidAccount(phone)) {
            Toast.makeText(PhoneChangeBindActivity.this, getString(R.string.phone_number_not_match), Toast.LENGTH_SHORT).show();
            return;
        }
        String verifyCode = verifyCodeEditText.getText().toString();
        // An empty code is rejected with a toast as a second check beside the disabled button.
        if (TextUtils.isEmpty(verifyCode)) {
            Toast.makeText(PhoneChangeBindActivity.this, getString(R.string.password_not_empty), Toast.LENGTH_SHORT).show();
            return;
        }
        loadingDialog.show();
        // The result arrives later as onUnbindSuccess or onUnbindFailed, and each of them
        // dismisses the dialog.
        changePresenter.unbindThirdParty(phone, verifyCode);
    }

    public void clearVerifyCode() {
        verifyCodeEditText.setText("");
        verifyCodeClearView.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onBindSuccess() {
        // Confirms that the code was sent; the running countdown is left as is.
        Toast.makeText(getApplicationContext(), getString(R.string.auth_code_send), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBindFailed() {
        // Returns the label to its resend state so the user can ask again.
        verifyCodeHelper.resetToResend();
    }

    @Override
    public void onUnbindSuccess() {
        loadingDialog.dismiss();
        toaster.showShort("更换成功");
        // Closes the screen only after a successful change.
        finish();
    }

    @Override
    public void onUnbindFailed() {
        loadingDialog.dismiss();
        // On failure the dialog closes and the label goes to resend so a fresh code can be
        // requested; no message is shown here.
        verifyCodeHelper.resetToResend();
    }

    public void openPrivacyAgreement() {
        Router.getInstance()
                .createRequest("/privacyAgreement")
                .init(this);
    }

    private boolean isFormFilled() {
        return !TextUtils.isEmpty(phoneEditText.getText().toString()) && !TextUtils.isEmpty(verifyCodeEditText.getText().toString());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarded after super, keeping the presenter in step with the activity's lifecycle.
        changePresenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        changePresenter.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's onDestroy runs after the activity's own teardown.
        changePresenter.onDestroy();
    }
}
