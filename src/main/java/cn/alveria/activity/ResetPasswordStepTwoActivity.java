/*
 * Second step of a password reset: shows the phone number passed in the "phone" extra, lets the
 * user request a fresh auth code for that number, and checks the entered code with
 * PhoneAccount.verifyCode before opening step three. A TimeCount bound to the request button
 * starts as soon as the views are built, starts again on each request, and is cancelled in
 * onDestroy. Back and the toolbar home item both open one confirmation dialog instead of leaving
 * directly. The screen finishes only when the user confirms in that dialog or after a successful
 * verification.
 */
package cn.alveria.activity;

import android.content.Intent;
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
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class ResetPasswordStepTwoActivity extends BaseToolBarActivity {

    private TextView passwordResetStepTwoMoblieTextView;
    private Button passwordResetStepTwoGetAuthCodeButton;
    private EditText passwordResetStepTwoAuthCodeEditText;

    /**
     * Countdown bound to the request button; created in initViews and cancelled in onDestroy, and
     * every other use relies on it already existing.
     */
    private TimeCount timeCount;
    /**
     * Phone number from the launching intent; sent with both the code request and the
     * verification, and passed on to step three.
     */
    private String phone;
    private CommonCenterDialog commonCenterDialog;

    @Override
    void initViews() {
        setContentView(R.layout.activity_reset_password_step_two);
        passwordResetStepTwoMoblieTextView = (TextView)findViewById(R.id.passwordResetStepTwoMoblieTextView);
        passwordResetStepTwoGetAuthCodeButton = (Button)findViewById(R.id.passwordResetStepTwoGetAuthCodeButton);
        // Starts disabled; the TimeCount started just below is handed this button and controls it
        // from here on.
        passwordResetStepTwoGetAuthCodeButton.setEnabled(false);
        passwordResetStepTwoAuthCodeEditText = (EditText)findViewById(R.id.passwordResetStepTwoAuthCodeEditText);

        timeCount = new TimeCount(1000 * 90, 1000, passwordResetStepTwoGetAuthCodeButton);
        timeCount.start();

        // The dialog must exist before back or home is pressed, since both call
        // commonCenterDialog.show() without a null check.
        initDialog();
    }

    @Override
    void setListeners() {
        passwordResetStepTwoGetAuthCodeButton.setOnClickListener(listener);
    }

    @Override
    void loadData() {
        phone = getIntent().getStringExtra("phone");
        passwordResetStepTwoMoblieTextView.setText(phone);
    }

    @Override
    protected boolean needChangeOnline() {
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset_password_step_two, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home arrow asks for confirmation, as the back key does, instead of leaving
        // straight away.
        if(id == android.R.id.home) {
            commonCenterDialog.show();
            return true;
        } else if (id == R.id.action_settings) {
            // An empty code is rejected locally with a toast, and no request is sent.
            if(StringHelper.isEmpty(passwordResetStepTwoAuthCodeEditText.getText().toString())) {
                Toast.makeText(this,getString(R.string.auth_code_is_empty), Toast.LENGTH_SHORT).show();
            } else {
                // The code is read once, so step three receives the same code that was verified.
                final String code = passwordResetStepTwoAuthCodeEditText.getText().toString();
                PhoneAccount.verifyCode(this, phone, code, new Callback<String>() {
                    @Override
                    public void onCompleted(String s) {
                        Intent intent = new Intent(ResetPasswordStepTwoActivity.this,ResetPasswordStepThreeActivity.class);
                        intent.putExtra("phone",phone);
                        intent.putExtra("code",code);
                        startActivity(intent);
                        // Finishing here removes step two from the back stack, so back from step
                        // three does not return to this screen.
                        finish();
                    }

                    @Override
                    public void onException(Callback.ErrorType errorType, String s) {
                        // On failure the screen stays open so the user can correct the code; the
                        // message text comes from ErrorString.
                        ToastUtil.shortToast(ErrorString.getErrorString(errorType, s));
                    }
                });
            }

            // True on both branches, so the click is consumed even when validation fails.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never closes the screen by itself; only the dialog's left
        // button finishes it.
        commonCenterDialog.show();
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before the activity goes away, so it stops updating the
        // button after destroy.
        timeCount.cancel();
        super.onDestroy();
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if(viewId == R.id.passwordResetStepTwoGetAuthCodeButton) {
                // The countdown restarts before the request is sent, so it runs even if the
                // request then fails.
                timeCount.start();

                PhoneAccount.getForgotPasswordVerifyCode(getApplicationContext(), phone, new Callback<String>() {
                    @Override
                    public void onCompleted(String s) {
                        Toast.makeText(ResetPasswordStepTwoActivity.this, getString(R.string.auth_code_send), Toast.LENGTH_SHORT).show();
                        // The button is disabled again after a successful send.
                        passwordResetStepTwoGetAuthCodeButton.setEnabled(false);
                    }


                    @Override
                    public void onException(Callback.ErrorType errorType, String s) {
                        ToastUtil.shortToast(ErrorString.getErrorString(errorType, s));
                    }
                });

            }

        }
    };

    private void initDialog() {
        commonCenterDialog = DialogFactory.createCommonCenterDialog(this);
        // Not cancelable, so the dialog closes only through one of its two buttons.
        commonCenterDialog.setCancelable(false);
        commonCenterDialog.setMessageText(getString(R.string.confirm_exit_reset_passwrod));
        commonCenterDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button only dismisses, leaving the user on this step.
                commonCenterDialog.dismiss();
            }
        });
        commonCenterDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonCenterDialog.dismiss();
                // The left button dismisses and finishes, abandoning the reset.
                finish();
            }
        });
    }
}
