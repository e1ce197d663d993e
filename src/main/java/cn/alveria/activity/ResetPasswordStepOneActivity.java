/*
 * First step of a multi-screen password reset: the phone number typed here is sent to
 * PhoneAccount.getForgotPasswordVerifyCode from the action bar item. On success the number is
 * handed to ResetPasswordStepTwoActivity under the "phone" extra and this screen finishes. The
 * home button and the back key both open the same confirm dialog instead of leaving directly, and
 * initViews builds that dialog before either can be pressed.
 */
package cn.alveria.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.PhoneAccount;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class ResetPasswordStepOneActivity extends BaseToolBarActivity {

    private EditText passwordResetStepOnePhoneEditText;
    private CommonCenterDialog commonCenterDialog;
    private ProgressDialog progressDialog;

    @Override
    void initViews() {
        setContentView(R.layout.activity_reset_password_step_one);

        passwordResetStepOnePhoneEditText = (EditText) findViewById(R.id.passwordResetStepOnePhoneEditText);

        initDialog();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCancelable(false);
    }

    @Override
    void setListeners() {

    }

    @Override
    void loadData() {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_reset_password_step_one, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // android.R.id.home is the toolbar navigation button; it asks for confirmation just as
        // onBackPressed does.
        if (id == android.R.id.home) {
            commonCenterDialog.show();
            return true;
        }

        if (id == R.id.action_settings) {
            progressDialog.show();
            // The phone text is not checked here, so any rejection of an empty or malformed number
            // arrives through onException, which also hides the progress dialog.
            PhoneAccount.getForgotPasswordVerifyCode(getApplicationContext(), passwordResetStepOnePhoneEditText.getText().toString(), new Callback<String>() {
                @Override
                public void onCompleted(String data) {
                    progressDialog.dismiss();
                    Toast.makeText(ResetPasswordStepOneActivity.this, getString(R.string.auth_code_send), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(ResetPasswordStepOneActivity.this, ResetPasswordStepTwoActivity.class);
                    intent.putExtra("phone", passwordResetStepOnePhoneEditText.getText().toString());
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onException(ErrorType type, String detail) {
                    progressDialog.dismiss();
                    ToastUtil.shortToast(ErrorString.getErrorString(type, detail));
                }
            });
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes this screen directly; only the
        // dialog's left button does.
        commonCenterDialog.show();
    }

    /**
     * Not cancelable, so touching outside or pressing back while it is shown does not dismiss it.
     * The right button only dismisses it, and the left one dismisses it and finishes the activity.
     */
    private void initDialog(){
        commonCenterDialog = DialogFactory.createCommonCenterDialog(this);
        commonCenterDialog.setCancelable(false);
        commonCenterDialog.setMessageText(getString(R.string.confirm_exit_reset_passwrod));
        commonCenterDialog.setRightButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonCenterDialog.dismiss();
            }
        });
        commonCenterDialog.setLeftButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonCenterDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected boolean needChangeOnline() {
        return false;
    }
}
