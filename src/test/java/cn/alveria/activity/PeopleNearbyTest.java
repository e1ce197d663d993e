package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity.manager.LocManager;
import cn.alveria.activity.searchFriends.SearchFriendsActivity;
import cn.alveria.entities.Loc;
import cn.alveria.entities.User;
import cn.alveria.entities.db.HotUserlist;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.intent.IntentHelper;
import cn.alveria.utils.sqlite.DfaceDBHelper;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * "People nearby" of the discover tab (Gen A): it lists the users who checked in near the phone,
 * of the other gender by default, and keeps the list on the phone for the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class PeopleNearbyTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsWomenWhoCheckedInNearby() throws Exception {
        signedInNearby("10001");

        // The first visit keeps the server's list on the phone; the next one shows it at once.
        Robolectric.buildActivity(HotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotActivity.class)).setup().get();
        waitFor(() -> cachedRows() > 0);
        HotActivity activity = Robolectric.buildActivity(HotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(cn.alveria.R.id.lvMenuAndList)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > headers + list.getFooterViewsCount());

        assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        assertEquals("Mia", ((User) list.getAdapter().getItem(headers)).getName());
    }

    /** 添加好友 -> 热门用户 on a first visit: the server's users are shown in rows over more than half the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void hotUsersOfAddFriendShowTheServersUsers() throws Exception {
        signedInNearby("10002");

        // as DiscoverFragment's 添加好友 opens it
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class,
                IntentHelper.newIntent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class)).setup().get();
        Finger.tap(Shown.text(search, "热门用户"));
        HotActivity activity = Robolectric.buildActivity(HotActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();

        LaidOut.waitFor(() -> Shown.text(activity, "Mia") != null);
        assertNotNull(Shown.text(activity, "Mia"));
        View list = activity.findViewById(R.id.lvMenuAndList);
        assertTrue(list.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        assertNull(Shown.text(activity, "正在加载用户…"));
    }

    private static int cachedRows() {
        Cursor cursor = HotUserlist.getHotUserlist(DfaceDBHelper.getInstance(RuntimeEnvironment.getApplication()));
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    /**
     * Lets the HTTP replies reach the main thread until the condition holds (30 s at most: the app's
     * request pool may still be busy with an earlier test's requests).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signed in as the user, as the older sign-in leaves it, the phone near the seed's shops. */
    private static void signedInNearby(String userId) throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", userId)));
        SelfInfo.getInstance().setId(userId);
        SelfInfo.getInstance().setGender("1");
        Loc here = new Loc();
        here.setLatitude(31.2310);
        here.setLongitude(121.4740);
        here.setTime(System.currentTimeMillis());
        LocManager.getInstance(RuntimeEnvironment.getApplication()).setLocation(here);
    }
}
