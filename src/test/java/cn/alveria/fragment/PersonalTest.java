/*
 * Signs in through Account.loginByPhone against the rule's server, then shows PersonalFragment and
 * checks its name and follows count. It also checks a reload triggered by a PageChangedEvent for
 * MINE, and that the settings button starts SettingsActivity. The wait after login also requires
 * XMPPChat's chat UI, because the tab reads from it. The rule is a @ClassRule, so its store lives
 * across the class, and signOut has to put the changed name back.
 */
package cn.alveria.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.api.Account;
import cn.alveria.app.DfaceApplication;
import cn.alveria.library.api.XMPPChat;
import cn.alveria.library.cache.UserSelfInfoCache;
import cn.alveria.library.common.Session;
import cn.alveria.module.settings.SettingsActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The Gen-B "mine" tab (no host of its own: a plain activity holds it) shows my profile from
 * the server, reloads when its tab becomes current, and opens the C settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsMyProfileAndOpensSettings() throws Exception {
        System.setProperty("alveria.xmpp", "127.0.0.1"); // chat login goes to loopback (kept: the chat client retries later)
        final boolean[] signedIn = {false};
        // These are the phone and password of the seed user whose name and follows count are
        // checked below.
        Account.getInstance().loginByPhone(RuntimeEnvironment.getApplication(), "13800000001", "alveria1", new Account.Callback() {
            @Override
            public void onSucceed() {
                signedIn[0] = true;
            }

            @Override
            public void onFailed(Account.Error error, String message) {
            }
        });
        waitFor(() -> signedIn[0] && XMPPChat.instance().getChatUI() != null); // the tab reads the chat's coupon tally
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PersonalFragment tab = new PersonalFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        TextView name = (TextView) tab.getView().findViewById(R.id.personalName);
        // The profile arrives asynchronously, so the name is polled rather than read once.
        waitFor(() -> "小林".contentEquals(name.getText()));
        assertEquals("小林", name.getText().toString());
        // The follows count comes from the same profile load as the name.
        assertEquals("1", ((TextView) tab.getView().findViewById(R.id.personalFollowsCount)).getText().toString());

        // switching to the tab reloads: a new name on the server shows
        api.store().get("users", "10001").addProperty("name", "小林林");
        // Cleared so the reload has to fetch the new name rather than use what the first load
        // cached.
        UserSelfInfoCache.clear();
        // The event names the MINE page, the tab's own, which is what triggers the reload.
        DfaceApplication.getUiUpdateBus().post(new MainTabEvents.PageChangedEvent(MainTabEvents.Page.MINE));
        waitFor(() -> "小林林".contentEquals(name.getText()));
        assertEquals("小林林", name.getText().toString());

        tab.getView().findViewById(R.id.personalSettings).performClick();
        // The click's started intent is read straight from the shadow activity.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void signOut() {
        // Restores the seed name in the class-wide store, then clears the static session and the
        // cache.
        api.store().get("users", "10001").addProperty("name", "小林");
        Session.setId(null);
        Session.setCookie(null);
        UserSelfInfoCache.clear();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 rounds of 20 ms with the main looper idled each time. A timeout is left to
        // the assertions.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
