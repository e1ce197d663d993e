/*
 * Checks that the liker list screen loads the likers of the post named by its POST_ID extra from
 * the seeded server rule, and that a new intent replaces them. Each test builds the activity, then
 * idles the main looper every 20 ms, for at most 1500 rounds, so server replies reach the list
 * before the assertions run. The second test sends its new intent through the same controller, so
 * the same list must drop from one row to none.
 */
package cn.alveria.module.post.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The likers of a post (POST_ID as the router puts it), from the stand-in server (seed: 10001
 * likes post 30001).
 */
@RunWith(RobolectricTestRunner.class)
public class PraiseUserListTest {
    /**
     * As a ClassRule it is set up once, so both tests read the same seed data.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePeopleWhoLikedThePost() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PraiseUserListActivity.class)
                .putExtra("POST_ID", "30001");

        PraiseUserListActivity activity = Robolectric.buildActivity(PraiseUserListActivity.class, intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.praiseUserListView);
        // Stops at the first non-empty adapter; the bound makes a reply that never comes fail the
        // assertion instead of hanging the run.
        for (int i = 0; i < 1500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The seed has exactly one liker, 10001, of post 30001.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aNewIntentShowsOnlyTheNewPostsLikers() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PraiseUserListActivity.class)
                .putExtra("POST_ID", "30001");
        // The controller is kept, not only the activity, because newIntent is sent through it
        // below.
        ActivityController<PraiseUserListActivity> controller = Robolectric.buildActivity(PraiseUserListActivity.class, intent).setup();
        PraiseUserListActivity activity = controller.get();
        ListView list = (ListView) activity.findViewById(R.id.praiseUserListView);
        View emptyView = activity.findViewById(R.id.praiseUserListEmptyLayout);
        for (int i = 0; i < 1500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());

        // post 30002 has no likers: the liker of 30001 goes and the empty view shows
        controller.newIntent(new Intent(RuntimeEnvironment.getApplication(), PraiseUserListActivity.class)
                .putExtra("POST_ID", "30002"));
        // Waits on the empty view rather than on the count, because the count is already checked
        // once the view shows.
        for (int i = 0; i < 1500 && emptyView.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        // Zero rows shows that the liker of 30001 was cleared, not kept beside the new post's
        // empty list.
        assertEquals(0, list.getAdapter().getCount());
    }
}
