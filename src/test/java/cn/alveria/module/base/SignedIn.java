package cn.alveria.module.base;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.domain.account.Account;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.XmppServerRule;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** The program signed in to a new session of a user of the stand-in, as a sign-in leaves it. */
public final class SignedIn {
    private SignedIn() {
    }

    /** As the login screen does: the application's session repository takes the account; returns the session's token. */
    public static String session(ApiServerRule api, String userId) throws Exception {
        String token = api.server().openSession(api.store().get("users", userId));
        ((SessionRepositoryImpl) field("appRepository")).saveSession(new Account(userId, token));
        return token;
    }

    /** The session as above, and the app's chat waited for until the user is available on the chat server (30 s at most). */
    public static String chat(ApiServerRule api, XmppServerRule xmpp, String userId) throws Exception {
        String token = session(api, userId);
        for (int i = 0; i < 600 && !xmpp.isAvailable(userId); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return token;
    }

    /** The session as above, and the profile loaded, as the mine tab does; returns the account repository. */
    public static AccountRepositoryImpl profile(ApiServerRule api, String userId) throws Exception {
        session(api, userId);
        AccountRepositoryImpl account = (AccountRepositoryImpl) field("userRepository");
        account.refreshSelfInfo().subscribe();
        for (int i = 0; i < 600 && !userId.equals(account.provide().getUserId()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return account;
    }

    /** The session stored where the app keeps it; the app, which read the (empty) one when it started, reads it again as after a login. */
    public static void stored(ApiServerRule api, String userId) throws Exception {
        String token = api.server().openSession(api.store().get("users", userId));
        RuntimeEnvironment.getApplication().getSharedPreferences("session", Context.MODE_PRIVATE).edit()
                .putString("user_sid", userId).putString("token", token).commit();
        ((AccountRepositoryImpl) field("userRepository")).refresh();
    }

    private static Object field(String name) throws Exception {
        Field field = DfaceApplication.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(RuntimeEnvironment.getApplication());
    }
}
