package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.DfaceApplication;
import cn.alveria.module.login.view.LoginTest;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing the bound phone (/phoneChangeBind with PHONE_NUMBER, from the bound-phone screen): the
 * code the server sends to the new number moves the account to it; a malformed number is refused
 * before any code is asked for, and a wrong code leaves the number as it was. While a field is typed
 * in, its clear mark shows and a finger on it empties the field.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChangeBindTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theSentCodeMovesTheAccountToTheNewNumber() throws Exception {
        JsonObject me = api.store().get("users", "10001");
        PhoneChangeBindActivity activity = open(me);
        assertNotNull(Shown.text(activity, "当前手机号：13800000001"));

        ((EditText) activity.findViewById(R.id.phoneBindView)).setText("13900000001");
        activity.findViewById(R.id.getBindVerifyCodeView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> api.store().find("phoneCodes", "phone", "13900000001") != null);
        String code = Store.text(api.store().find("phoneCodes", "phone", "13900000001"), "code");

        ((EditText) activity.findViewById(R.id.bindVerifyCodeView)).setText(code);
        activity.findViewById(R.id.phoneBindButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("13900000001", Store.text(me, "phone"));
        // the day's first start's toast ("登录脸脸", a view of its own) may come after it
        assertTrue(ShadowToast.showedToast("更换成功"));
    }

    @Test
    public void aMalformedNumberGetsNoCode() throws Exception {
        PhoneChangeBindActivity activity = open(api.store().get("users", "10002"));

        ((EditText) activity.findViewById(R.id.phoneBindView)).setText("1390000");
        activity.findViewById(R.id.getBindVerifyCodeView).performClick();
        Replies.waitForAll();

        // another toast (with a view of its own, no text) may come after it before the check
        assertTrue(ShadowToast.showedToast("手机号格式不正确"));
        assertNull(api.store().find("phoneCodes", "phone", "1390000"));
    }

    @Test
    public void aWrongCodeKeepsTheNumber() throws Exception {
        JsonObject me = api.store().get("users", "10003");
        PhoneChangeBindActivity activity = open(me);

        ((EditText) activity.findViewById(R.id.phoneBindView)).setText("13900000003");
        ((EditText) activity.findViewById(R.id.bindVerifyCodeView)).setText("000000");
        activity.findViewById(R.id.phoneBindButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the day's first start's toast ("登录脸脸", no text) may come after it: wait for this one
        waitFor(() -> ShadowToast.showedToast("验证码错误"));

        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertEquals("13800000003", Store.text(me, "phone"));
        assertTrue(!activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void eachFieldsClearMarkShowsWhileTypingAndAFingerOnItEmptiesTheField() throws Exception {
        PhoneChangeBindActivity activity = open(api.store().get("users", "10002"));

        LoginTest.typeThenClear(activity, R.id.phoneBindView, R.id.phoneBindClearView, "13900000002");
        LoginTest.typeThenClear(activity, R.id.bindVerifyCodeView, R.id.verifyCodeClearView, "123456");
    }

    /** Signs this user in and opens the screen as PhoneChangedActivity does. */
    private static PhoneChangeBindActivity open(JsonObject user) throws Exception {
        String token = api.server().openSession(user);
        Field sessions = DfaceApplication.class.getDeclaredField("appRepository");
        sessions.setAccessible(true);
        ((SessionRepositoryImpl) sessions.get(RuntimeEnvironment.getApplication())).saveSession(new Account(Store.text(user, "id"), token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/phoneChangeBind").putString("PHONE_NUMBER", Store.text(user, "phone")).init(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(PhoneChangeBindActivity.class, started).setup().get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
