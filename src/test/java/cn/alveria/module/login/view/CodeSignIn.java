package cn.alveria.module.login.view;

import static cn.alveria.module.login.view.LoginTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The program's sign-in as a user meets it: /login with the phone and the code that the stand-in
 * sends, the privacy agreement accepted earlier (its dialog waits for the page's callback).
 */
public final class CodeSignIn {
    private CodeSignIn() {
    }

    /** Signs in as the seed account of this phone, given an avatar so that the sign-in leads to /main; returns the screen it opens. */
    public static Intent signIn(ApiServerRule api, String phone) throws InterruptedException {
        api.store().find("users", "phone", phone).addProperty("logo_thumb", api.server().url() + "/files/seed/coffee.png");
        LoginActivity login = enter(api, phone);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** Enters the phone and the code that the stand-in sent to it, a finger on the agree box, 获取验证码 and the login button; returns the login screen. */
    public static LoginActivity enter(ApiServerRule api, String phone) throws InterruptedException {
        LoginActivity login = open();
        ((EditText) login.findViewById(R.id.phoneView)).setText(phone);
        Finger.tap(login.findViewById(R.id.agreeView));
        Finger.tap(login.findViewById(R.id.getVerifyCodeView));
        waitFor(() -> api.store().find("phoneCodes", "phone", phone) != null);
        ((EditText) login.findViewById(R.id.verifyCodeView))
                .setText(Store.text(api.store().find("phoneCodes", "phone", phone), "code"));
        Finger.tap(login.findViewById(R.id.loginView));
        return login;
    }

    /** /login as the program opens it, laid out in its window, the privacy agreement accepted earlier. */
    static LoginActivity open() {
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }
}
