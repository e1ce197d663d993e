/*
 * Shows a boot screen and, one second after creation, routes the user by account state. A user who
 * is not logged in goes to LoginOrRegisterActivity. A logged-in user triggers an Account check of
 * whether the profile needs completing; the HTTP user agent is then tagged with the user id, and
 * the user goes to LoginActivity or MainActivity. Each route finishes the boot screen so Back does
 * not return to it, while resume and pause are reported to the analytics agent.
 */
package cn.alveria.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.library.api.Login;
import cn.alveria.library.common.HttpClient;
import cn.alveria.util.ErrorString;
import cn.alveria.util.ToastUtil;

import com.badoo.mobile.util.WeakHandler;
import com.umeng.analytics.MobclickAgent;

public class BootActivity extends ActionBarActivity {

    /**
     * WeakHandler posts the delayed routing task.
     */
    private WeakHandler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boot);
        mHandler = new WeakHandler();
        initXMPP();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initXMPP() {
        // The 1000 ms delay keeps the boot layout on screen before routing.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Account.getInstance().hasLogin()) {
                    log("has login");
                    Account.getInstance().needCompleteUserInfo(getApplicationContext(), new Account.CompleteUserInfoCallback() {
                        @Override
                        public void needCompleteUserInfo(boolean need) {
                            // The user agent gets a "-" plus user id suffix on both routes, e.g.
                            // "-42".
                            HttpClient.setUserAgentExtension("-" + Login.getUserId());
                            if (need) {
                                log("need complete user info");
                                startActivity(new Intent(getApplicationContext(), cn.alveria.module.login.view.LoginActivity.class));
                                finish();
                            } else {
                                log("no need complete user info");
                                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                                finish();
                            }
                        }

                        @Override
                        public void onFailed(Account.Error e, String s) {
                            // A failed check only shows a toast and does not finish the activity,
                            // so the user stays on the boot screen.
                            ToastUtil.shortToast(ErrorString.getAccountErrorString(e, s));
                        }
                    });

                } else {
                    log("not login");
                    startActivity(new Intent(getApplicationContext(), LoginOrRegisterActivity.class));
                    finish();
                }
            }
        }, 1000);
    }

    private void log(String text) {
        // All routing messages go to the debug log under the tag debugRegister.
        Log.d("debugRegister", text);
    }
}
