package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.CursorLoader;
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

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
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
        HotActivity activity = hotUsersOfAddFriend();

        LaidOut.waitFor(() -> Shown.text(activity, "Mia") != null);
        assertNotNull(Shown.text(activity, "Mia"));
        View list = activity.findViewById(R.id.lvMenuAndList);
        assertTrue(list.getHeight() > activity.getWindow().getDecorView().getHeight() / 2);
        assertNull(Shown.text(activity, "正在加载用户…"));
    }

    /** A finger on a hot user's row (not on a control in it) opens that user's page. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerOnAHotUsersRowOpensTheirPage() throws Exception {
        signedInNearby("10002");
        HotActivity activity = hotUsersOfAddFriend();
        // the reply and the cache's rows are in before the finger comes (either one changes the rows under it)
        LaidOut.waitFor(() -> Shown.text(activity, "Mia") != null && !activity.getSupportLoaderManager().hasRunningLoaders());
        cacheRead();

        rowOpensTheUserPage(activity, "Mia");
    }

    /** A finger on the row that shows the name opens the user's page, which shows the name. */
    public static void rowOpensTheUserPage(Activity list, String name) throws InterruptedException {
        Finger.tap(Shown.text(list, name));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // the row's press
        Intent toPage = shadowOf(list).getNextStartedActivity();
        assertNotNull("the row's tap opened nothing", toPage);
        UserInfoActivity page = Robolectric.buildActivity(UserInfoActivity.class, toPage).setup().get();
        assertTrue(Shown.waitFor(page, name));
    }

    /**
     * The cache's cursor, read while the cache was still empty, reaches the screen after the
     * server's reply filled the list (the loader's query was slower than the reply): the server's
     * users stay.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theEmptyCacheLandingAfterTheReplyKeepsTheServersUsers() throws Exception {
        signedInNearby("10002");
        HotUserlist.delHotListByTypeId(DfaceDBHelper.getInstance(RuntimeEnvironment.getApplication()), 1);
        ActivityController<HotActivity> controller = Robolectric.buildActivity(HotActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HotActivity.class)).create();
        // the loader's query before any reply reached the main thread (none can while it is not idled)
        CursorLoader loader = (CursorLoader) controller.get().getSupportLoaderManager().<Cursor>getLoader(1);
        Cursor beforeTheReply = loader.loadInBackground();
        HotActivity activity = controller.start().postCreate(null).resume().visible().get();
        LaidOut.waitFor(() -> Shown.text(activity, "Mia") != null);
        assertEquals(0, beforeTheReply.getCount());

        loader.deliverResult(beforeTheReply);
        cacheRead();

        assertFalse(beforeTheReply.isClosed()); // the loader owns the cursor it delivered and closes it itself
        assertNotNull(Shown.text(activity, "Mia"));
    }

    /** The screen reads a delivered cursor on a thread of its own: that thread's end, and its rows handed to the main thread. */
    static void cacheRead() throws InterruptedException {
        for (Thread reader : Thread.getAllStackTraces().keySet()) {
            if (reader.getClass().getEnclosingClass() == UserlistCommActivity.class) {
                reader.join(30000);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 添加好友 -> 热门用户, as DiscoverFragment's 添加好友 opens it. */
    private static HotActivity hotUsersOfAddFriend() {
        SearchFriendsActivity search = Robolectric.buildActivity(SearchFriendsActivity.class,
                IntentHelper.newIntent(RuntimeEnvironment.getApplication(), SearchFriendsActivity.class)).setup().get();
        Finger.tap(Shown.text(search, "热门用户"));
        return Robolectric.buildActivity(HotActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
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
