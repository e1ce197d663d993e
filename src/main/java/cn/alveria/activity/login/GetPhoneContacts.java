/*
 * Screen that shows the user's phone number and lets them upload their phone contacts, then moves
 * on to the match results, the main screen, or just closes. The oper_type extra picks the mode: 1
 * is the registration view, and 2 is the already-bound view, which also offers setting or changing
 * a password and unbinding the phone behind a confirmation dialog. The unbind request's URL is
 * kept in a field, and httpFinish uses it to spot that response before it clears the stored phone
 * and contact-match flag and closes. The back key is swallowed, so the screen is left only through
 * its actions.
 */
package cn.alveria.activity.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.PhonePassChangeActivity;
import cn.alveria.activity.PhonePassInitActivity;
import cn.alveria.activity.searchFriends.PhoneContactsResultActivity;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.PhoneContacts;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.string.StringHelper;
import cn.alveria.utils.toast.ToastHelper;
import cn.alveria.wxapi.MMAlert;

public class GetPhoneContacts extends BaseActivity {
    /**
     * Mode read in onCreate, and 1 when the extra is missing. Values other than 1 and 2 keep the
     * layout's default texts and visibility, and the upload button treats them like 1 when it
     * picks where to go.
     */
    private int operType;
    private String phone;
    private String url_ubind_phone;// 解除绑定手机号码url

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_get_phone_contacts);
        operType = getIntent().getIntExtra("oper_type", 1); // 操作标识
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Default title, which mode 2 replaces below depending on whether contacts are already
        // matched.
        getActionBar().setTitle("绑定通讯录");

        TextView txtPhontTitle = (TextView) findViewById(R.id.tvPhoneTitle);
        TextView txtPhontNumber = (TextView) findViewById(R.id.tvPhoneNumber);
        // The fallback runs in onStart, so an empty extra is replaced by the stored number before
        // it is shown, uploaded or unbound.
        if (StringHelper.isEmpty(phone)) {
            phone = Globals.getSelf().getPhone();
        }
        if (operType == 2) {
            txtPhontTitle.setText("您已绑定手机号码:");
        } else if (operType == 1) {
            txtPhontTitle.setText("您注册的手机号码:");
        }
        txtPhontNumber.setText(phone);

        final Button btGetContacts = (Button) findViewById(R.id.button1);
        btGetContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's current label, set below in mode 2, decides where the click leads.
                final Button btn = (Button) v;
                PhoneContacts contacts = new PhoneContacts(GetPhoneContacts.this);
                if (contacts != null) {
                    // Every click uploads the contacts for this phone and marks the local profile
                    // as matched before any navigation, whatever the label says.
                    DfaceAPI.uploadPhoneContacts(GetPhoneContacts.this, getHandler(), phone, contacts.getPhoneContacts()
                            .toString());
                    Globals.getSelf().setPmatch(true);
                }

                // A label containing 查看, set in mode 2 when contacts are already matched, opens
                // the match results. Otherwise modes other than 2 go to the main screen and pass
                // on this intent's data URI, while mode 2 just closes.
                if (btn.getText().toString().contains("查看")) {
                    Intent intent = IntentHelper.newIntent(GetPhoneContacts.this, PhoneContactsResultActivity.class);
                    startActivity(intent);
                }
                else if (operType != 2) {
                    Intent i = IntentHelper.newIntent(GetPhoneContacts.this, NewMainActivity.class);
                    i.setData(getIntent().getData());
                    startActivity(i);
                }
                // finish() runs on every path, so this screen is never kept under the next one.
                finish();
            }
        });

        TextView tvPassword = (TextView) findViewById(R.id.tvPassword);
        View separateLogin = findViewById(R.id.separateLogin);
        TextView tvUnbandPhone = (TextView) findViewById(R.id.tvUnbandPhone);
        if (operType == 1) {
            tvPassword.setVisibility(View.INVISIBLE);
            separateLogin.setVisibility(View.INVISIBLE);
            tvUnbandPhone.setVisibility(View.INVISIBLE);
        }
        else if (operType == 2) {
            // Captured once per onStart; the password link handler reads psd from this same object
            // at click time.
            final SelfInfo user = Globals.getSelf();

            // psd == 1 labels the link as change password and routes to PhonePassChangeActivity.
            // Any other value labels it as set password and routes to PhonePassInitActivity.
            if (user.getPsd() == 1) {
                tvPassword.setText("修改密码");
            }
            else {
                tvPassword.setText("设置密码");
            }
            if (user.getPmatch() == 1) {
                btGetContacts.setText("查看通讯录");
                getActionBar().setTitle("查看通讯录");
            }
            else {
                btGetContacts.setText("启用通讯录");
                getActionBar().setTitle("启用通讯录");
            }
            tvPassword.setVisibility(View.VISIBLE);
            separateLogin.setVisibility(View.VISIBLE);
            tvUnbandPhone.setVisibility(View.VISIBLE);
            tvPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user.getPsd() == 1) {
                        Intent i = IntentHelper.newIntent(GetPhoneContacts.this, PhonePassChangeActivity.class);
                        startActivity(i);
                    }
                    else {
                        Intent i = IntentHelper.newIntent(GetPhoneContacts.this, PhonePassInitActivity.class);
                        startActivity(i);
                    }
                }
            });
            tvUnbandPhone.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) { // 点击解绑定手机号码
                    MMAlert.showAlert(GetPhoneContacts.this, "解除绑定后,脸脸将不能为你找到手机通讯录里的脸脸朋友，服务器上属于你的通讯录数据也将被删除",
                            "解除绑定", "解绑", "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) { // 确定按钮
                                    // The returned URL is kept because the upload request also
                                    // reports to getHandler(), and httpFinish needs to tell the
                                    // unbind response apart.
                                    url_ubind_phone = DfaceAPI.unbind_phone(GetPhoneContacts.this, getHandler(),
                                            Globals.getId(), phone);
                                }
                            }, new DialogInterface.OnClickListener() { // 取消按钮
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }
            });

        }
    }

    @Override
    protected void httpFinish(String msg, String baseUrl) {
        HideProgress();
        // == compares references, so only the very string returned by unbind_phone matches. On a
        // match the phone and match flag are cleared and persisted, a toast is shown and the
        // screen is cancelled; super.httpFinish still runs for every response.
        if (baseUrl == url_ubind_phone) {
            SelfInfo info = SelfInfo.getInstance();
            info.setPhone("");
            info.setPmatch(false);
            info.store();
            ToastHelper.showToast(getApplicationContext(), "解绑手机号码成功");
            cancel();
        }
        super.httpFinish(msg, baseUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        // Back is consumed and does nothing, so the user leaves through the upload button or the
        // unbind flow.
        case KeyEvent.KEYCODE_BACK:

            return true;

        default:
            return super.onKeyDown(keyCode, event);
        }
    }
}
