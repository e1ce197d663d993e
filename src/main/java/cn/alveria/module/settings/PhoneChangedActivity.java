/*
 * Shows the account's user name and its currently bound phone number, with a button that moves on
 * to changing it. The number comes from the Router parameter PHONE_NUMBER and is passed unchanged
 * to the "/phoneChangeBind" route, whose screen reads the same key.
 */
package cn.alveria.module.settings;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.TextView;

import javax.inject.Inject;

import cn.alveria.business.R;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.base.AppBaseActivity;

public class PhoneChangedActivity extends AppBaseActivity {
    TextView phoneView;
    Button changePhoneButton;
    TextView userNameView;
    Toolbar toolbar5;

    @Inject
    SourceProvider userRepository;

    private String phoneNumber;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_phone_change);
        phoneView = (TextView) findViewById(R.id.phoneTextView);
        changePhoneButton = (Button) findViewById(R.id.changePhoneButton);
        userNameView = (TextView) findViewById(R.id.phoneBindUserName);
        toolbar5 = (Toolbar) findViewById(R.id.toolbar);

        // Also sets the greeting, so userNameView must be found before this call.
        loadPhoneNumber(getIntent());

        toolbar5.setNavigationIcon(R.drawable.go_back_black_alpha);
        changePhoneButton.setOnClickListener(v -> openPhoneChangeBind());
    }

    private void loadPhoneNumber(Intent intent) {
        phoneNumber = Router.getInstance().paramsOf(this).getString("PHONE_NUMBER", "");
        // Greets the user by the name from userRepository.provide().
        userNameView.setText("Hi，" + userRepository.provide().getUserName());
    }

    public void openPhoneChangeBind() {
        Router.getInstance().createRequest("/phoneChangeBind").putString("PHONE_NUMBER", phoneNumber).init(this);
        // Finishing right after routing removes this screen from the back stack, so backing out of
        // the change screen skips it.
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        // Uses phoneNumber loaded in initLayout; when the route gave none, the label shows
        // "您的手机号：" with nothing after it.
        phoneView.setText("您的手机号：" + phoneNumber);
    }
}
