/*
 * Opens another user's profile under Robolectric through the screen's own static launcher, after
 * signing user 10001 in through the SessionID and SelfInfo singletons. Each test then polls the
 * main looper until the server's replies have filled the header views, the footprint adapter or
 * the landowner list, or until a change the screen sends shows up in the stub's store. Layout
 * tests run at a phone-sized qualifier and compare laid-out positions of the avatar, the tabs, the
 * list and its rows. Helpers read header text, find one follow record, and lay out the landowner
 * list by hand.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.entities.Photo;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.actionbarsherlock.internal.view.menu.ActionMenuItem;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Another user's profile (UserInfoActivity.ShowUserinfo, from a photo, a search or a list): it
 * shows the user, how the two follow each other and where the user last was; the follow button,
 * the footprints and the black list come from and go to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    /** A fresh store for each test: following and blacking change the follows. */
    @Rule
    public ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    /** 小林 opens the profile of friendId. */
    private UserInfoActivity open(String friendId) {
        // Sign-in here goes through SessionID and SelfInfo, with the session the stub server opens
        // for the stored user record.
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        // A plain Activity serves as caller, so ShowUserinfo can start the profile from it.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UserInfoActivity.ShowUserinfo(caller, friendId);
        // The intent ShowUserinfo started is captured, not launched, and the profile is built from
        // it, so each test covers the extras that helper puts in.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // setup() runs create, start and resume, which is when the profile sends its requests.
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheUserFromTheServer() throws Exception {
        UserInfoActivity activity = open("10002");
        // text() returns "" while a header view isn't there yet, so the condition stays false
        // instead of throwing.
        waitFor(() -> "阿杰".equals(text(activity, R.id.me_txt_name)) && "互相关注".equals(text(activity, R.id.tvAddFllow))
                && "街角咖啡".equals(text(activity, R.id.me_txt_last_location)));

        assertEquals("阿杰", text(activity, R.id.me_txt_name));
        assertEquals("互相关注", text(activity, R.id.tvAddFllow));
        assertEquals("街角咖啡", text(activity, R.id.me_txt_last_location));
    }

    @Test
    public void followingTheUserReachesTheServer() throws Exception {
        UserInfoActivity activity = open("10003");
        // The follow label with its inner spaces is what the screen shows before this user is
        // followed.
        waitFor(() -> "Mia".equals(text(activity, R.id.me_txt_name)) && "+  关  注".equals(text(activity, R.id.tvAddFllow)));

        activity.findViewById(R.id.tvAddFllow).performClick();
        // Waits for both the follow record in the store and the updated label, since the label
        // alone wouldn't prove the request reached the server.
        waitFor(() -> follow("10001", "10003") != null && "互相关注".equals(text(activity, R.id.tvAddFllow)));

        assertNotNull(follow("10001", "10003"));
        assertEquals("互相关注", text(activity, R.id.tvAddFllow));
    }

    @Test
    public void theFootprintsListWhereTheUserCheckedIn() throws Exception {
        UserInfoActivity activity = open("10003");
        // The footprint adapter is read directly; two entries are expected from the seeded
        // check-ins.
        waitFor(() -> activity.mImageWallAdapter.getCount() == 2);

        // The order of the two shops is part of the expectation: the first item must be the noodle
        // shop.
        assertEquals("老张面馆", ((Photo) activity.mImageWallAdapter.getItem(0)).shop_name);
        assertEquals("街角咖啡", ((Photo) activity.mImageWallAdapter.getItem(1)).shop_name);
    }

    /**
     * The avatar and the 资料 / 足迹 tabs sit at the top of the page, above the list; the footprints
     * tab shows the shops of the user's check-ins in the list without scrolling.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void theFootprintsTabShowsTheCheckinsOnThePage() throws Exception {
        // Waits for the footprints to load before measuring, so the list holds its rows when the
        // tab is tapped.
        UserInfoActivity activity = open("10003");
        waitFor(() -> activity.mImageWallAdapter.getCount() == 2);

        // The pull-to-refresh widget wraps the real ListView, whose header and rows are compared
        // below.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.pullToRefreshListView)).getRefreshableView();
        View avatar = activity.findViewById(R.id.iv_top_logo);
        TextView footprints = Shown.text(activity, "足迹");
        assertNotNull(Shown.text(activity, "资料"));
        assertTrue(avatar.isShown() && avatar.getHeight() > 0);
        // The avatar must start at or below the action bar's height, not under the bar.
        assertTrue(LaidOut.y(avatar) >= activity.getSupportActionBar().getHeight());
        // Both the avatar and the footprints tab must end at or above the list's top edge.
        assertTrue(LaidOut.y(avatar) + avatar.getHeight() <= LaidOut.y(list) && LaidOut.y(footprints) + footprints.getHeight() <= LaidOut.y(list));

        Finger.tap(footprints);
        // More children than header views means at least one footprint row has been laid out.
        waitFor(() -> list.getChildCount() > list.getHeaderViewsCount());
        assertTrue("a footprint row below the profile", list.getChildCount() > list.getHeaderViewsCount());

        // The first child after the headers is the first footprint row.
        TextView shop = (TextView) list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.location);
        assertEquals("老张面馆", shop.getText().toString());
        assertTrue(shop.isShown() && shop.getHeight() > 0);
        // The row's shop name must end within the list's height, i.e. be visible without
        // scrolling.
        assertTrue(LaidOut.y(shop) + shop.getHeight() <= LaidOut.y(list) + list.getHeight());
    }

    @Test
    public void thePlacesWhereTheUserIsLordShowInTheirRows() throws Exception {
        UserInfoActivity activity = open("10003");
        // The landowner list may not exist until the header is built, so it is checked for null
        // before its count.
        waitFor(() -> activity.findViewById(R.id.list_landowners) != null
                && ((ListView) activity.findViewById(R.id.list_landowners)).getCount() == 2);

        ListView lords = (ListView) activity.findViewById(R.id.list_landowners);
        for (String shop : new String[] {"街角咖啡", "老张面馆"}) {
            TextView name = lordName(lords, shop);
            assertNotNull(shop, name);
            assertTrue(name.getVisibility() == View.VISIBLE && name.getHeight() > 0 && name.getWidth() > 0);
            // The name must fit inside its row, and the row inside the list's height.
            assertTrue(name.getBottom() <= ((View) name.getParent()).getHeight()
                    && ((View) name.getParent()).getBottom() <= lords.getHeight());
        }
    }

    /** The landowner row's shop name with the text, among the rows laid out at phone width in the height the screen gives the list. */
    private static TextView lordName(ListView lords, String text) {
        // The list is measured at 480 px wide and at the height its layout params give it, both
        // exact.
        int height = lords.getLayoutParams().height;
        lords.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        // Measuring and laying out by hand makes the ListView create its row children, which exist
        // only after layout.
        lords.layout(0, 0, 480, height);
        for (int i = 0; i < lords.getChildCount(); i++) {
            TextView name = (TextView) lords.getChildAt(i).findViewById(R.id.LordName);
            // contentEquals compares the label's CharSequence without first turning it into a
            // String.
            if (name != null && text.contentEquals(name.getText())) {
                return name;
            }
        }
        // Null when no laid-out row shows the name; the caller's assertNotNull names the missing
        // shop.
        return null;
    }

    @Test
    public void blackingTheUserFromTheMenuReachesTheServer() throws Exception {
        UserInfoActivity activity = open("10003");
        waitFor(() -> "Mia".equals(text(activity, R.id.me_txt_name)));

        // The menu item is built directly and passed to the handler, so only its id
        // action_add_to_black_list selects the action.
        activity.onOptionsItemSelected(new ActionMenuItem(activity, 0, R.id.action_add_to_black_list, 0, 0, "拉黑"));
        // Waits until the store holds a black-list row owned by 10001.
        waitFor(() -> !api.store().where("blacklists", "userSid", "10001").isEmpty());

        JsonObject black = api.store().where("blacklists", "userSid", "10001").get(0);
        assertEquals("10003", black.get("blackUserSid").getAsString());
        // After blacking, the other user's follow of 10001 must be gone from the store.
        assertNull(follow("10003", "10001"));
    }

    /** The text of a view of the list's header (there once the list has laid it out), or "". */
    private static String text(UserInfoActivity activity, int id) {
        // findViewById returns null until the header is in place, hence the "" fallback.
        TextView view = (TextView) activity.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private JsonObject follow(String userSid, String followUserSid) {
        // Returns the first follow record from userSid to followUserSid, or null if there is none.
        for (JsonObject f : api.store().where("follows", "userSid", userSid)) {
            if (followUserSid.equals(f.get("followUserSid").getAsString())) {
                return f;
            }
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1500 passes of 20 ms, 30 s in all, sleeping for the reply thread and then idling
        // the main looper.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
