/*
 * Drives the /mine tab against the seeded ApiServerRule server. Each server test signs a user in
 * with SignedIn.session and then builds the tab through MainPages.show. Server replies reach the
 * views later, so most tests sleep and idle the main looper until a view shows the expected words
 * before asserting. Some tests first add rows to the rule's store (a startup, check-ins, the
 * user's credit) so the tab's first load sees them. The load-more footer test builds its row
 * alone, with no server and no tab.
 */
package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.login.view.MainPages;
import cn.alveria.module.mine.widget.MinePageFootprintsLoadMore;
import cn.alveria.module.user.view.SelfHomePageActivity;
import cn.alveria.module.user.widget.footprint.FootprintCheckinHolder;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;
import cn.alveria.WebPage;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The mine tab (/mine, the main pager's fourth page) shows the signed-in user's profile from the
 * stand-in server, each count with its word; its points and wallet open the user's pages (/points,
 * /wallet) in /web, and its footprint header the user's own page (/selfHome).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
    /**
     * As a ClassRule, one rule instance is set up once for the whole class and serves every test
     * here, so check-ins a test inserts are removed again by that test.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheSignedInProfile() throws Exception {
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");

        // getView is used straight after this call, so MainPages.show must hand back a fragment
        // whose view already exists.
        Fragment tab = MainPages.show("/mine"); // as MainActivity's pager takes its pages

        TextView name = (TextView) tab.getView().findViewById(R.id.userName);
        TextView fans = (TextView) tab.getView().findViewById(R.id.fansCount);
        // Polls up to 600 rounds of 50 ms, about 30 seconds, idling the main looper each round so
        // queued replies run. It stops early once the name reads 小林; if it never does, the asserts
        // below fail.
        for (int i = 0; i < 600 && !"小林".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("小林", name.getText().toString());
        assertEquals("2", fans.getText().toString());
        assertTrue(Shown.waitFor(tab.getActivity(), "小林"));
        // the top bar's settings entry shows its icon
        ImageView settings = (ImageView) tab.getView().findViewById(R.id.showSettings);
        // Requires all three at once, so an icon that is present but collapsed to zero height, or
        // that has no drawable, still fails.
        assertTrue(settings.isShown() && settings.getHeight() > 0 && settings.getDrawable() != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void pointsAndWalletOpenTheUsersPages() throws Exception {
        SignedIn.session(api, "10001");
        // 12 points, the day's start already reported (which would add one)
        JsonObject startup = new JsonObject();
        // The key is the user id, a colon and today's date formatted yyyyMMdd from the device
        // clock, so it matches only a start reported on the day the test runs.
        startup.addProperty("key", "10001:" + new SimpleDateFormat("yyyyMMdd").format(new Date()));
        api.store().insert("startups", startup);
        // Edits the stored user object in place before the tab is shown, so the profile request
        // made while showing it reads a credit of 12.
        api.store().get("users", "10001").addProperty("credit", 12);
        Fragment tab = MainPages.show("/mine");
        TextView name = (TextView) tab.getView().findViewById(R.id.userName);
        for (int i = 0; i < 600 && !"小林".contentEquals(name.getText()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // the points entry shows its word beside the count
        TextView points = Shown.text(tab.getActivity(), "12");
        // The count's parent view must hold a TextView reading 积分, so the word has to sit in the
        // same container as the number.
        assertTrue(points != null && LaidOut.holds((View) points.getParent(), TextView.class, "积分"));
        Finger.tap(tab.getView().findViewById(R.id.pointsLayout));
        // The expected address is the server's base URL plus /point/ with the user id as the
        // USER_ID query parameter.
        assertEquals(api.server().url() + "/point/?USER_ID=10001", WebPage.url(WebPage.opened(tab.getActivity())));

        // 钱包 beside 优惠券 and 订单
        ((View) tab.getView().findViewById(R.id.couponsLayout).getParent()).findViewById(R.id.walletLayout).performClick();
        assertEquals(api.server().url() + "/wallet/?USER_ID=10001", WebPage.url(WebPage.opened(tab.getActivity())));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void countsShowTheirWords() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/mine");
        TextView fans = (TextView) tab.getView().findViewById(R.id.fansCount);
        // The counts are checked only after the fans count reads 2, which shows the profile has
        // reached the views.
        LaidOut.waitFor(() -> "2".contentEquals(fans.getText()));

        // The two arrays pair by index (followsCount with 关注, fansCount with 粉丝, collectCount with
        // 收藏), so they must keep the same length and order.
        int[] counts = {R.id.followsCount, R.id.fansCount, R.id.collectCount};
        String[] words = {"关注", "粉丝", "收藏"};
        for (int i = 0; i < counts.length; i++) {
            View count = tab.getView().findViewById(counts[i]);
            TextView word = Shown.text(tab.getActivity(), words[i]);
            // The word is the assertion message, so a failure names the pair. The check needs the
            // count to be shown with a non-zero height and to share its parent with the word.
            assertTrue(words[i], word != null && count.isShown() && count.getHeight() > 0 && word.getParent() == count.getParent());
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void footprintHeaderOpensTheSelfHomePage() throws Exception {
        SignedIn.session(api, "10001");
        Fragment tab = MainPages.show("/mine");
        assertTrue(Shown.waitFor(tab.getActivity(), "我的足迹"));

        Finger.tap(Shown.text(tab.getActivity(), "我的足迹"));
        // If the tap started nothing, this is null and the next line throws instead of failing an
        // assertion.
        Intent started = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SelfHomePageActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aCheckInRowTakesTheListsWidth() throws Exception {
        SignedIn.session(api, "10001");
        JsonObject checkin = new JsonObject();
        checkin.addProperty("id", "70300");
        checkin.addProperty("userId", "10001");
        checkin.addProperty("shopSid", "20001");
        checkin.addProperty("time", 1765800000000L);
        // Inserted before the tab is shown so that the first footprints load already holds this
        // check-in.
        api.store().insert("checkins", checkin);
        Fragment tab = MainPages.show("/mine");
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.contentList);

        // the check-in below the footprint header names its shop in a row as wide as the list
        LaidOut.waitFor(() -> checkInRow(list, "街角咖啡") != null);
        // Looked up again after the wait, because the lambda's row is not kept.
        View row = checkInRow(list, "街角咖啡");
        // Removed before the asserts run, so the row leaves the store even when an assertion
        // fails.
        api.store().remove("checkins", checkin);
        assertTrue("no check-in row names 街角咖啡", row != null);
        // Compared with a fixed 480 pixels rather than list.getWidth().
        assertEquals(480, row.getWidth());
    }

    @Test
    public void theFootprintsEndShowsItsTipAfterLoading() {
        // Built under a bare FrameLayout with view type 0, so only the footer's own row is under
        // test.
        MinePageFootprintsLoadMore loadMore = new MinePageFootprintsLoadMore();
        View row = loadMore.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0).itemView;
        // Starting from LOADING makes the test cover the switch from loading to the end tip, not
        // only a freshly built row.
        loadMore.updateStatus(MinePageFootprintsLoadMore.Status.LOADING, false);

        // the list's end after a page load shows the end tip's words
        loadMore.setEndTip("没有更多足迹了");
        // setEndTip comes before the status change so that the change shows the new words.
        loadMore.updateStatus(MinePageFootprintsLoadMore.Status.SHOW_END_TIP, false);
        TextView tip = (TextView) row.findViewById(R.id.endTip);
        assertEquals("没有更多足迹了", tip.getText().toString());
        assertEquals(View.VISIBLE, tip.getVisibility());
    }

    /** The laid-out check-in row of the list whose shop name is this one, or null. */
    private static View checkInRow(RecyclerView list, String shop) {
        // Walks every adapter position. LaidOut.row is treated as null for positions without a
        // laid-out row, and those positions are skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = LaidOut.row(list, i);
            // Only FootprintCheckinHolder rows are matched, so another row type showing the same
            // shop name is ignored.
            if (row != null && list.getChildViewHolder(row) instanceof FootprintCheckinHolder) {
                TextView name = (TextView) row.findViewById(R.id.shopName);
                if (name != null && shop.contentEquals(name.getText())) {
                    return row;
                }
            }
        }
        // Null when no laid-out check-in row names the shop, which the callers' wait and assertion
        // rely on.
        return null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void scrollToTopSaysSoAndTakesTheListBack() throws Exception {
        SignedIn.session(api, "10001");
        // footprints enough that the list scrolls past its footprint header
        for (int i = 0; i < 12; i++) {
            JsonObject checkin = new JsonObject();
            // The ids are "7020" followed by i, so i = 0 gives "70200" and i = 11 gives "702011".
            // The times step one minute apart.
            checkin.addProperty("id", "7020" + i);
            checkin.addProperty("userId", "10001");
            checkin.addProperty("shopSid", "20001");
            checkin.addProperty("time", 1765700000000L + i * 60000L);
            api.store().insert("checkins", checkin);
        }
        Fragment tab = MainPages.show("/mine");
        assertTrue(Shown.waitFor(tab.getActivity(), "我的足迹"));
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.contentList);
        View top = tab.getView().findViewById(R.id.scrollToTop);
        // Drags up to 100 times with 20 ms pauses between, stopping as soon as the scroll-to-top
        // button is shown.
        for (int i = 0; i < 100 && !top.isShown(); i++) {
            Thread.sleep(20);
            Finger.drag(list, 150, 4, 20);
        }
        // the button shows its word; a finger on it takes the list back to its start
        TextView word = Shown.text(tab.getActivity(), "顶部");
        // word == top means the view found by its text must be the button itself, not a label
        // beside it.
        assertTrue("the scroll-to-top button shows no 顶部", word != null && word == top);
        Finger.tap(word);
        // After the tap, position 0 (the list's first item) must be fully visible.
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition());
        for (int i = 0; i < 12; i++) {
            // The ids are rebuilt exactly as they were inserted, so all 12 check-ins leave the
            // store.
            api.store().remove("checkins", api.store().get("checkins", "7020" + i));
        }
    }
}
