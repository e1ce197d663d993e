/*
 * Tests the black-list screen against the rule's server. The first test signs in 10001, opens
 * privacy settings, taps its black-list row, and blocks 10003 through the new activity's
 * repository. It does this before finishing the activity's lifecycle, so the list loads one dated
 * entry. The second test signs in 10002 and expects the empty-list text. Each phase polls with
 * sleeps and main-looper idling until the server store or the adapter changes.
 */
package cn.alveria.module.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.session.local.SessionLocalSource;
import cn.alveria.domain.account.Account;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The black list, opened from the privacy settings (/privacySettings, then its black-list row as
 * /blackList), shows the users the signed-in user blocked, from the stand-in server, with the day
 * each was blocked.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsBlockedUsers() throws Exception {
        // Opens a server session for seeded user 10001 and keeps the token the app will send.
        String token = api.server().openSession(api.store().get("users", "10001"));
        new SessionRepositoryImpl(new SessionLocalSource(RuntimeEnvironment.getApplication())).saveSession(new Account("10001", token));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/privacySettings").start(host);
        SetPrivacyActivity privacy = Robolectric.buildActivity(SetPrivacyActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        privacy.userRepository.refresh(); // the app takes up the stored session, as after sign-in
        // The row is found by its text. The idle runs the router's start, so the privacy shadow
        // holds the black-list Intent.
        Shown.text(privacy, "黑名单").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Stops at create(), so start, resume and the list's reading all happen after the block is
        // stored.
        ActivityController<BlackListActivity> screen = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(privacy).getNextStartedActivity()).create();
        BlackListActivity activity = screen.get();
        // Mia is blocked as her page does it (the user repository's block), then the list shows
        activity.friendRepository.block("10003").subscribe();
        // Waits, up to about 30 s, until the server's blacklists collection holds an entry.
        for (int i = 0; i < 600 && api.store().all("blacklists").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The lifecycle is completed only now, with the block already on the server.
        screen.start().resume().visible();

        ListView list = (ListView) activity.findViewById(R.id.blackListListView);
        // Waits for the adapter to hold rows; on timeout the count assertion fails.
        for (int i = 0; i < 600 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(Shown.text(activity, "Mia"));
        // The label joins the prefix with today's date as yyyy-MM-dd, so the block must carry the
        // day of the run.
        assertNotNull(Shown.text(activity, "拉黑时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void anEmptyListSaysSo() throws Exception {
        SignedIn.session(api, "10002"); // who has blocked nobody
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/blackList").start(host);
        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // The message names what is missing if the wait times out.
        assertTrue("no word on the empty list's cover", Shown.waitFor(activity, "暂无黑名单用户"));
    }
}
