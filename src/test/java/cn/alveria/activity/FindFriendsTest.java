/*
 * Checks that the find-friends screen lists only the recommended users whom the signed-in user
 * does not yet follow. The test signs in as 10003 through a session cookie, opens
 * FindFriendsActivity and polls until its list adapter has rows. It expects exactly one row, for
 * 阿杰, because the seed has 10003 already following 10001. After the test the session is cleared.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.library.common.Session;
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
 * Find friends lists the recommended users (version31/recommend_users): those I do not follow.
 */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void recommendsTheUsersNotFollowedYet() throws Exception {
        Session.setId("10003"); // follows 10001 already
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10003")) + "; domain=sample.example; path=/");

        FindFriendsActivity activity = Robolectric.buildActivity(FindFriendsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindFriendsActivity.class)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.findFriendsListView);
        // The count is asserted again after waiting, because waitFor gives up silently after 30 s.
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row, whose name view is then read.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.recommendedFriendsListItemNameTextView)).getText().toString());
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
    }

    /**
     * Sleeps 20 ms, then runs the queued main-looper work, for at most 1500 rounds, until the
     * condition holds.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
