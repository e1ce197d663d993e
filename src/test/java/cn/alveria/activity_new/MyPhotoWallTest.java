/*
 * Opens MyPhotoWallActivity as user 10003 against the stub server and polls until the
 * pull-to-refresh list holds at least two rows besides its header and footer views. The first test
 * checks those two rows in order. The second test installs its own refresh listener, which notes a
 * pull-up and forwards both directions to the PhotoWallFragment. It then drags past the list's end
 * with the API out of reach through Unreachable.api, and waits for the refreshing state to end.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.alveria.Finger;
import cn.alveria.Unreachable;
import cn.alveria.entities.Photo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.fragment.PhotoWallFragment;
import cn.alveria.stubs.server.ApiServerRule;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "我的足迹" (UserInfoActivity's photo wall tab on one's own profile): the places the user checked
 * in at, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPhotoWallTest {

    /**
     * A class rule, so both tests share one stub server seeded from start.json.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheOwnFootprintsNewestFirst() throws Exception {
        // The session token and the self id both name user 10003, so the wall shown is that user's
        // own.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10003")));
        SelfInfo.getInstance().setId("10003");
        MyPhotoWallActivity activity = Robolectric.buildActivity(MyPhotoWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPhotoWallActivity.class)).setup().get();
        // The plain ListView sits inside the PullToRefreshListView. Its adapter counts header and
        // footer views too, so every row count below subtracts them.
        ListView wall = ((PullToRefreshListView) activity.findViewById(android.R.id.list)).getRefreshableView();
        // Up to 1500 passes of 20 ms, about 30 s, idling the main looper each time until two data
        // rows exist. On timeout the loop just ends and the count assertion below reports it.
        for (int i = 0; i < 1500 && wall.getAdapter().getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ListAdapter traces = wall.getAdapter();
        assertEquals(2, traces.getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount());
        // The first data row sits right after the header views, so its index equals the header
        // count.
        assertEquals("老张面馆", ((Photo) traces.getItem(wall.getHeaderViewsCount())).getShop_name());
        // The second data row is checked by its room id rather than by shop name.
        assertEquals("20001", ((Photo) traces.getItem(wall.getHeaderViewsCount() + 1)).getRoom());
    }

    /** A pull for more footprints that ends in a request error (the server out of reach) stops the list's loading. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPullForMoreFootprintsThatFailsStopsLoading() throws Exception {
        // Same login and wait as above, so the first page is loaded before the pull.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10003")));
        SelfInfo.getInstance().setId("10003");
        MyPhotoWallActivity activity = Robolectric.buildActivity(MyPhotoWallActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyPhotoWallActivity.class)).setup().get();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(android.R.id.list);
        ListView wall = pull.getRefreshableView();
        for (int i = 0; i < 1500 && wall.getAdapter().getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Takes the first fragment of type PhotoWallFragment; get throws if the activity has none.
        PhotoWallFragment photos = (PhotoWallFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoWallFragment).findFirst().get();
        // A one-element array lets the anonymous listener set a flag, because locals captured by
        // an inner class must be effectively final.
        boolean[] asked = new boolean[1];
        // This replaces the list's listener. Forwarding both calls keeps the fragment's own
        // handling while recording that a pull-up reached it.
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { // the wall's own, noting a pull for more
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> view) { photos.onPullDownToRefresh(view); }
            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> view) { asked[0] = true; photos.onPullUpToRefresh(view); }
        });
        // The drags and the wait run inside the block, so the request that the pull-up sends meets
        // an unreachable server.
        Unreachable.api(api, () -> {
            Finger.drag(wall, 400, 10, 20); // to the list's end
            Finger.drag(wall, 400, 10, 20); // and past it: more footprints are asked for
            assertTrue(asked[0]);
            // Waits up to about 30 s for refreshing to stop. If the failed request never ends the
            // loading state, the loop times out and the assertion below fails.
            for (int i = 0; i < 1500 && pull.isRefreshing(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertFalse(pull.isRefreshing());
        });
    }
}
