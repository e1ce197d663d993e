/*
 * Transient screen that completes a third-party sign-in: it reads the platform from the opera_type
 * extra, shows a progress dialog, and sends either the Sina Weibo token from the intent or the
 * stored QQ credentials to the server. On success the XMPP service is initialised and the user
 * goes to registration if new or nameless, BandingActivity is finished with RESULT_OK if the bind
 * extra is set, or the main screen opens. On failure the stored platform info is cleared and
 * either BandingActivity is finished with RESULT_CANCELED or the first login screen opens.
 */
package cn.alveria.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.alveria.R;
import cn.alveria.activity.BandingActivity;
import cn.alveria.activity.BaseActivity;
import cn.alveria.activity.Register1NameActivity;
import cn.alveria.activity.manager.Application;
import cn.alveria.activity_new.NewMainActivity;
import cn.alveria.entities.setting.QQInfo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.WbInfo;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.handler.DfaceBaseHandler;
import cn.alveria.service.XMPPService;
import cn.alveria.utils.DfaceAPI;
import cn.alveria.utils.Globals;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.json.JSONHelper;
import cn.alveria.utils.string.StringHelper;

import com.umeng.analytics.MobclickAgent;

public class LoginTransientActivity extends BaseActivity {

    /**
     * Platform key: sina_sso and sina_oauth share one path, qq_login uses another, and any other
     * value starts no request.
     */
    private String opera_type;
    /**
     * Read in onStart. If it contains "1" the progress text changes; if it is non-empty (Sina) or
     * passes isValidate (QQ), results go back to BandingActivity. It is also forwarded to both
     * server calls.
     */
    private String mBind = null; // 绑定标识

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_transient);
    }

    /**
     * The request is started here rather than in onCreate, so it is sent again each time the
     * screen becomes visible.
     */
    public void onStart() {
        super.onStart();

        final Intent intent = getIntent();
        mBind = intent.getStringExtra("bind");
        String str = "登录中…";
        if (mBind != null && mBind.contains("1")) {
            str = "绑定中…";
        }
        showProgressDialog(null, str);

        opera_type = intent.getStringExtra("opera_type");

        // opera_type is dereferenced directly, so the extra must be present; the match ignores
        // case.
        if (opera_type.equalsIgnoreCase("sina_sso") || opera_type.equalsIgnoreCase("sina_oauth")) {
            // Token fields come from the intent, and sina_expires_in defaults to 0 when absent.
            DfaceAPI.sso(this, new DfaceBaseHandler(this) {
                @Override
                protected void HttpError(String msg, String baseUrl) {
                    hideProgressDialog();
                    // In bind mode BandingActivity is closed with RESULT_CANCELED. Otherwise the
                    // failure message goes to analytics and the first login screen opens. The
                    // stored Weibo info is cleared either way before finishing.
                    if (StringHelper.isNotEmpty(mBind)) {
                        setResult(RESULT_OK);
                        Application app = (Application) LoginTransientActivity.this.getApplication();
                        app.finishActivity(BandingActivity.class, Activity.RESULT_CANCELED);
                    }
                    else {
                        MobclickAgent.onEvent(getBaseContext(), "err_gen", "登录：" + opera_type + "--" + msg);
                        startActivity(IntentHelper.newIntent(LoginTransientActivity.this, FirstLoginActivity.class));
                    }
                    WbInfo.getInstance().clear();
                    finish();
                    super.HttpError(msg, baseUrl);
                }

                protected void httpFinish(String msg, String baseUrl) {

                    hideProgressDialog();
                    // Both parsers read the same reply, and either may return null, which is
                    // checked before storing. XMPP is initialised before any branch, even when
                    // parsing gave nothing.
                    final SelfInfo login = JSONHelper.parseBasicLogin(String.valueOf(msg));
                    final WbInfo wbinfo = JSONHelper.parseWbLogin(String.valueOf(msg));
                    XMPPService.doInit(XmppInfo.getInstance(), getApplication());

                    // 绑定成功，进入相关页面
                    if (Globals.isNewuser() || (login != null && StringHelper.isEmpty(login.getName()))) {
                        if (login != null) {
                            login.store();
                        }
                        if (wbinfo != null) {
                            wbinfo.store();
                        }
                        doNewUser(LoginTransientActivity.this, login);
                    }
                    else {
                        // A successful bind stores neither parsed object, finishes this screen and
                        // BandingActivity with RESULT_OK, and returns before cancel().
                        if (StringHelper.isNotEmpty(mBind)) {
                            setResult(RESULT_OK);
                            finish();
                            Application app = (Application) LoginTransientActivity.this.getApplication();
                            app.finishActivity(BandingActivity.class, Activity.RESULT_OK);
                            return;
                        }
                        else {
                            if (login != null) {
                                login.store();
                            }
                            if (wbinfo != null) {
                                wbinfo.store();
                            }
                            startActivity(IntentHelper.newIntent(LoginTransientActivity.this, NewMainActivity.class));
                        }
                    }
                    // Reached only by the new-user and normal login paths.
                    cancel();
                }
            }, intent.getStringExtra("sina_expires_at"), intent.getLongExtra("sina_expires_in", 0),
                    intent.getStringExtra("sina_wb_uid"), intent.getStringExtra("sina_token"), intent.getStringExtra("bind"));

            // Logged right after the request is started, before any result arrives.
            MobclickAgent.onEvent(getBaseContext(), "err_sinalogin", Globals.getUsername());
        }
        else if (opera_type.equalsIgnoreCase("qq_login")) {
            // QQ credentials are read from the QQInfo singleton when the request is built, not
            // from the intent.
            final QQInfo qq = QQInfo.getInstance();

            DfaceAPI.qq_auth(this, new DfaceBaseHandler(this) {

                @Override
                protected void HttpError(String msg, String baseUrl) {
                    hideProgressDialog();
                    QQInfo.getInstance().clear();

                    // Unlike the Sina path, no result is set on this activity in bind mode.
                    if (StringHelper.isValidate(mBind)) {
                        Application app = (Application) LoginTransientActivity.this.getApplication();
                        app.finishActivity(BandingActivity.class, Activity.RESULT_CANCELED);
                    }
                    else {
                        MobclickAgent.onEvent(getBaseContext(), "err_gen", "登录：" + opera_type + "--" + msg);
                        startActivity(IntentHelper.newIntent(LoginTransientActivity.this, FirstLoginActivity.class));
                    }
                    finish();
                }

                @Override
                protected void httpFinish(String msg, String baseUrl) {
                    hideProgressDialog();
                    final SelfInfo login = JSONHelper.parseBasicLogin(String.valueOf(msg));
                    // The profile is stored before branching, so unlike the Sina handler it is
                    // persisted on the bind path too.
                    if (login != null) {
                        login.store();
                    }
                    XMPPService.doInit(XmppInfo.getInstance(), getApplication());

                    if (Globals.isNewuser() || (login != null && StringHelper.isEmpty(login.getName()))) {
                        doNewUser(LoginTransientActivity.this, login);
                    }
                    else {

                        if (StringHelper.isNotEmpty(mBind)) {
                            setResult(RESULT_OK);
                            Application app = (Application) LoginTransientActivity.this.getApplication();
                            app.finishActivity(BandingActivity.class, Activity.RESULT_OK);
                        }
                        else {
                            startActivity(IntentHelper.newIntent(LoginTransientActivity.this, NewMainActivity.class));
                           
                        }
                    }
                    // Every success path here ends in finish() rather than cancel().
                    finish();
                }

            }, qq.getQq_expires_in(), qq.getOpenid(), qq.getAccess_token(), intent.getStringExtra("bind"));

            MobclickAgent.onEvent(getBaseContext(), "err_qqlogin", Globals.getUsername());
        }
    }

    /**
     * login may be null when the new-user check passes through isNewuser(); the name entry screen
     * then opens without prefilled fields.
     */
    public static void doNewUser(Context ctx, SelfInfo login) {

        // The shared registration flag is raised before the name screen is started.
        Globals.isRegister = true;

        Intent i = IntentHelper.newIntent(ctx, Register1NameActivity.class);
        if (login != null) {
            i.putExtra("name", login.getName());
            i.putExtra("birthday", login.getBirthday());
            i.putExtra("gender", login.getGender());
        }
        ctx.startActivity(i);
    }
}
