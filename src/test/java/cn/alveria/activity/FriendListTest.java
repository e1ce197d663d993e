package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import cn.alveria.R;
import cn.alveria.adapter.FriendListViewPagerAdapter;
import cn.alveria.entities.User;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Contacts of the discover tab (Gen A): on the first visit the friend page fills from the server
 * with the users who follow back, and where each last checked in.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void firstVisitListsMutualFollowersWithTheirLastPlace() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");

        FriendListActivity activity = Robolectric.buildActivity(FriendListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendListActivity.class)).setup().get();
        FriendListViewPagerAdapter pages = (FriendListViewPagerAdapter)
                ((ViewPager) activity.findViewById(R.id.friendListViewPager)).getAdapter();
        waitFor(() -> pages.getDataList(0) instanceof List && !((List<?>) pages.getDataList(0)).isEmpty()
                && ((User) ((List<?>) pages.getDataList(0)).get(0)).getLast() != null);

        assertTrue(pages.getDataList(0) instanceof List);
        List<?> friends = (List<?>) pages.getDataList(0);
        assertEquals(1, friends.size());
        assertEquals("阿杰", ((User) friends.get(0)).getName());
        assertEquals("街角咖啡", ((User) friends.get(0)).getLast());
    }

    /**
     * Lets the HTTP replies and the database threads reach the main thread (30 s at most: the app's
     * request pool may still be busy with an earlier test's requests).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
