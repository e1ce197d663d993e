/*
 * Signs in user 10003, who follows 10001 in the seed. It adds a new user who has blacklisted
 * 10003, then opens the recommendations screen. It checks that two people are offered and that
 * following the blocker is refused with a toast. It then checks that following 阿杰 stores a follow
 * of 10002 and that back leads to MainActivity. The signed-in session is static, so @After clears
 * it.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recommended people after registering: users already followed are not offered; following one
 * stores the follow on the server; a user who has blacked me cannot be followed; leaving goes to
 * the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddRecommendedFriendsTest {

    /**
     * One stub server for the class, seeded from start.json.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void followsARecommendedUser() throws Exception {
        JsonObject me = api.store().get("users", "10003"); // follows 10001 already
        Session.setId("10003");
        // The session id comes from the stub server. The cookie carries it to the app's HTTP
        // client as _session_id.
        Session.setCookie("_session_id=" + api.server().openSession(me) + "; domain=sample.example; path=/");
        JsonObject blocker = new JsonObject();
        blocker.addProperty("name", "小黑");
        api.store().insert("users", blocker);
        JsonObject black = new JsonObject();
        // The blacklist row points at the id read back from the inserted blocker, so the blocker
        // blacks 10003.
        black.addProperty("userSid", Store.text(blocker, "id"));
        black.addProperty("blackUserSid", "10003");
        api.store().insert("blacklists", black);

        AddRecommendedFriendsActivity activity = Robolectric.buildActivity(AddRecommendedFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddRecommendedFriendsActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.addRecommendedFriendsListView);
        // Waits until the reply has filled the adapter. Without this, getCount could still be 0.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        ListAdapter adapter = list.getAdapter();
        // Two rows: 10001 is left out because it is already followed. The first row is 阿杰, whom
        // the follow below ties to 10002; the second is the blocker.
        assertEquals(2, adapter.getCount());
        // Rows are built straight from the adapter, not laid out. performClick then runs their
        // click handlers without a tap.
        View first = adapter.getView(0, null, list);
        View second = adapter.getView(1, null, list);
        assertEquals("阿杰", ((TextView) first.findViewById(R.id.recommendedFriendsListItemNameTextView)).getText().toString());

        second.findViewById(R.id.addRecommendedFriendsButton).performClick();
        // Waits until every outstanding call has been answered, so the toast checked next is the
        // reply to this refused follow.
        Replies.waitForAll();
        assertEquals(activity.getString(R.string.can_not_follow_for_be_blacked), ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.addRecommendedFriendsButton).performClick();
        // Ends when this toast appears or after 30 s. The lookups below then check what was
        // stored.
        waitFor(() -> "已成功关注".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(api.store().find("follows", "followUserSid", "10002"));
        // The refused follow left no row for the blocker.
        assertNull(api.store().find("follows", "followUserSid", Store.text(blocker, "id")));

        activity.onBackPressed();
        assertEquals("cn.alveria.module.login.view.MainActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    /** Lets the loopj replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 1500 rounds of 20 ms, or 30 s. It stops early once done holds, and never fails
        // by itself.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
