/*
 * Final step of the multi-screen reset: reads the phone and code passed in as the "phone" and
 * "code" extras, checks the two new-password fields, and sends phone, code and password to
 * PhoneAccount.forgotPassword from the action bar item. Success finishes the screen, and failure
 * shows the mapped error and leaves the user here to retry. Home and back both go through the same
 * exit-confirmation dialog as step one.
 */
package cn.alveria.activity;

import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.alveria.R;
import cn.alveria.library.api.Callback;
import cn.alveria.library.api.PhoneAccount;
import cn.alveria.util.ErrorString;
import cn.alveria.util.StringHelper;
import cn.alveria.util.ToastUtil;
import cn.alveria.widget.dialog.CommonCenterDialog;
import cn.alveria.widget.dialog.DialogFactory;

public class ResetPasswordStepThreeActivity extends BaseToolBarActivity {

    private EditText passwordResetStepThreeOneEditText;
    private EditText passwordResetStepThreeTwoEditText;
    private CommonCenterDialog commonCenterDialog;
    private String phone;
    private String code;

    @Override
    void initViews() {
        setContentView(R.layout.activity_reset_password_step_three);

        // Either value is null if the starting Intent lacks that extra; both are passed on to
        // forgotPassword unchecked.
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");

        passwordResetStepThreeOneEditText = (EditText) findViewById(R.id.passwordResetStepThreeOneEditText);
        passwordResetStepThreeTwoEditText = (EditText) findViewById(R.id.passwordResetStepThreeTwoEditText);

        initDialog();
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
        getMenuInflater().inflate(R.menu.menu_reset_password_step_three, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            commonCenterDialog.show();
            return true;
        }

        if (id == R.id.action_settings) {
            // Checks stop at the first failure in this order: first field empty, second field
            // empty, fields differ, then length under 4. Because equality is tested before length,
            // "ab" and "abc" report password_not_equal, while "abc" and "abc" report
            // password_to_short.
            if (StringHelper.isEmpty(passwordResetStepThreeOneEditText.getText().toString())) Toast.makeText(this, getString(R.string.set_new_password), Toast.LENGTH_SHORT).show();
            else if (StringHelper.isEmpty(passwordResetStepThreeTwoEditText.getText().toString())) Toast.makeText(this, getString(R.string.set_new_password_again), Toast.LENGTH_SHORT).show();
            else if (!passwordResetStepThreeOneEditText.getText().toString().equals(passwordResetStepThreeTwoEditText.getText().toString())) Toast.makeText(this, getString(R.string.password_not_equal), Toast.LENGTH_SHORT).show();
            else if (passwordResetStepThreeOneEditText.getText().toString().length() < 4) Toast.makeText(this, getString(R.string.password_to_short), Toast.LENGTH_SHORT).show();
            else {
                // The request runs without a progress dialog, and the screen stays interactive
                // until a callback arrives.
                PhoneAccount.forgotPassword(getApplicationContext(), phone, code, passwordResetStepThreeOneEditText.getText().toString(), new Callback<String>() {
                    @Override
                    public void onCompleted(String data) {
                        // Success closes this screen without opening another one.
                        finish();
                        Toast.makeText(ResetPasswordStepThreeActivity.this, "密码修改成功", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onException(ErrorType type, String detail) {
                        ToastUtil.shortToast(ErrorString.getErrorString(type, detail));
                    }
                });
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back is routed to the confirm dialog without calling super, so only the dialog's left
        // button ends this screen.
        commonCenterDialog.show();
    }

    /**
     * Same setup as in step one: the dialog is not cancelable, the right button only dismisses it,
     * and the left button dismisses it and finishes the activity.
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
