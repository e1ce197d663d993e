package cn.alveria.activity.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.service.XMPPService;
import cn.alveria.service.XmppActionE;
import cn.alveria.stubs.server.ApiServerRule;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The older generation's sign-in as a user meets it: the first login screen (whose init names the
 * chat server), its phone login with the account's phone and password (the reply gives the user's
 * id and chat password), then the chat service that the login starts.
 */
public final class PhoneSignIn {
    private PhoneSignIn() {
    }

    public static void signIn(ApiServerRule api, String phone, String password) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SessionID.getInstance().setSessionId(null);
        int inits = api.store().all("inits").size();
        Field initDone = FirstLoginActivity.class.getDeclaredField("isInit"); // once per process: this test's process is new
        initDone.setAccessible(true);
        initDone.set(null, false);
        FirstLoginActivity first = Robolectric.buildActivity(FirstLoginActivity.class, new Intent(app, FirstLoginActivity.class)).setup().get();
        waitFor(() -> api.store().all("inits").size() > inits);
        first.findViewById(R.id.btnPhoneLogin).performClick();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, next(first, PhoneLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.etLoginPhoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.etLoginPassword)).setText(password);
        login.findViewById(R.id.btnLoginPhoneNumber).performClick();
        waitFor(login::isFinishing);
        initDone.set(null, false); // and so is the next test's

        Intent chat = shadowOf(app).getNextStartedService();
        while (chat.getSerializableExtra(XmppActionE.INTENT_STR) != XmppActionE.INIT) {
            chat = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(XMPPService.class, chat).create().startCommand(0, 1);
    }

    /** The next started screen of this class (the ones before it are passed over), or null. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(from).getNextStartedActivity();
        }
        return next;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
