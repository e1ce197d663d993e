/*
 * Changes the account password for the signed-in user's phone number. The action-bar item reads
 * the old password and two copies of the new one, and rejects mismatched copies with a toast.
 * Otherwise it sends DfaceAPI.phoneChangePass through getHandler(), which makes the reply arrive
 * in httpFinish. httpFinish hides the progress, toasts either the server's error or a success
 * message, and calls cancel() only on success.
 */
package cn.alveria.activity;

import android.os.Bundle;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.entities.ErrorInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.toast.ToastHelper;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;

public class PhonePassChangeActivity extends BaseActivity {

    /**
     * phone_number is read from Globals once in onCreate; the passwords are read fresh on each
     * menu press.
     */
    private String phone_number, old_pass, pass1, pass2;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_phone_pass_change);

        phone_number = Globals.getSelf().getPhone();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.pass_change, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_pass_change:
                EditText etOldPass = (EditText) findViewById(R.id.oldpassword);
                old_pass = etOldPass.getText().toString();
                EditText etPass1 = (EditText) findViewById(R.id.password1);
                pass1 = etPass1.getText().toString();
                EditText etPass2 = (EditText) findViewById(R.id.password2);
                pass2 = etPass2.getText().toString();
                // Only checks that the two new entries match; two empty fields are equal and still
                // get sent.
                if (!pass1.equals(pass2)) {
                    ToastHelper.showToast(getBaseContext(), "两次输入的密码不一致");
                    break;
                }

                setProgressTitle("正在修改密码...");
                DfaceAPI.phoneChangePass(this, getHandler(), phone_number, old_pass,
                        pass1);

                break;
            default:
                break;
        }

        // Reached for every item, including after a mismatch, because the case exits with break
        // rather than return.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void httpFinish(String msg, String baseUrl) {
        HideProgress();
        // A null parse result means success.
        ErrorInfo err = JSONHelper.parseError(msg);
        if (err != null) {
            ToastHelper.showToast(getBaseContext(), err.getError());
        } else {
            ToastHelper.showToast(getBaseContext(), "密码修改成功！");
            cancel();
        }
    }
}
