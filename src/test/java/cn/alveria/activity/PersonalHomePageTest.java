/*
 * Tests the personal home page against the seeded api rule. Each test first signs in as user
 * 10001: it sets Session's id and a cookie that carries a session opened on api.server(). It then
 * builds the activity and polls the main looper until the asynchronous replies arrive. Two tests
 * swap the user_info/trace route for a reply holding one image-less footprint. They then drag the
 * RecyclerView until that row's share button is wholly visible, and either check the row's text or
 * tap share. The @After method resets the session and profile cache so the next test starts signed
 * out.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.library.cache.UserSelfInfoCache;
import cn.alveria.library.common.Session;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Reply;

import com.google.gson.JsonParser;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * My own home page shows my name, read from user_info/get_self.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalHomePageTest {

    /**
     * Static, so one rule serves every test in the class; each test's session is opened on its
     * server and store.
     */
    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsMyName() throws Exception {
        // Set before the activity is built, because setup() runs create through resume at once,
        // and any request started there needs the session.
        Session.setId("10001");
        // The cookie reads "_session_id=<opened id>; domain=sample.example; path=/".
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
        PersonalHomePageActivity activity = Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
        // String.valueOf turns a still-null title into "null" instead of throwing, so polling goes
        // on until the reply sets the name.
        waitFor(() -> "小林".equals(String.valueOf(activity.getSupportActionBar().getTitle())));
        // waitFor returns quietly on timeout, so this assertion is what reports a page that never
        // got its name.
        assertEquals("小林", activity.getSupportActionBar().getTitle().toString());
        // The loading layout must be hidden once the profile has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.personalHomeLoadingLayout).getVisibility());
    }

    /**
     * Fixes the screen at 360 by 640 dp, which sets the list height that footprintInView measures
     * visibility against.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void myFootprintsShowBelowMyProfile() throws Exception {
        PersonalHomePageActivity activity = openWithMyPostWithNoImages();
        View row = footprintInView(activity);
        // The null check turns "no share button came into view in 20 drags" into a failed
        // assertion instead of an exception.
        assertTrue(row != null && LaidOut.holds(row, TextView.class, "下午的拿铁"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void sharingAPostWithNoImagesToWechatFriendsStartsTheShare() throws Exception {
        PersonalHomePageActivity activity = openWithMyPostWithNoImages();
        Finger.tap(footprintInView(activity).findViewById(R.id.footPrintShareButton));
        assertTrue(Shown.waitFor(activity, "微信好友"));
        Finger.tap(Shown.text(activity, "微信好友"));
        // 400 ms clears the sheet's 300 ms delay with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)); // the sheet acts 300 ms after the tap
        // The share must be under way: the latest dialog is a ProgressDialog that is still
        // showing.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** My home page, signed in as 10001, whose footprint is the post 下午的拿铁 with no images. */
    private static PersonalHomePageActivity openWithMyPostWithNoImages() {
        Session.setId("10001");
        Session.setCookie("_session_id=" + api.server().openSession(api.store().get("users", "10001")) + "; domain=sample.example; path=/");
        // A 200 reply with pcount 1 and one footprint, whose single photo has an empty imgs array,
        // which is the no-images case.
        api.server().route("GET", "user_info/trace", r -> Reply.json(200, new JsonParser().parse("{\"pcount\": 1, \"data\": [{\"id\": \"70400\","
                + " \"time\": [\"2026-12-01\", \"10:00\"], \"timei\": 1796090400, \"shop\": \"街角咖啡\", \"shop_id\": 20001, \"photos\": [{\"id\": \"30002\","
                + " \"room\": \"20001\", \"desc\": \"下午的拿铁\", \"like_size\": 0, \"comment_size\": 0, \"has_liked\": false, \"imgs\": []}]}]}")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalHomePageActivity.class);
        // The route is registered before the build, so the page's first trace request already gets
        // this reply.
        return Robolectric.buildActivity(PersonalHomePageActivity.class, intent).setup().get();
    }

    /** Drags the list up, past my profile's header, until a footprint row's share button lies wholly in it; that row, or null. */
    private static View footprintInView(PersonalHomePageActivity activity) throws Exception {
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.personalHomePageRecyclerView);
        // More than one item: with the profile header counted, a count of 1 means no footprint has
        // arrived yet.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        for (int i = 0; i < 20; i++) {
            for (int c = 0; c < list.getChildCount(); c++) {
                View share = list.getChildAt(c).findViewById(R.id.footPrintShareButton);
                // The button counts only when both its top and bottom lie inside the list. For
                // example, with the list at y 100 and height 1000, a 80 px button at y 1050 ends
                // at 1130, past 1100, so the loop drags again.
                if (share != null && share.isShown() && LaidOut.y(share) >= LaidOut.y(list)
                        && LaidOut.y(share) + share.getHeight() <= LaidOut.y(list) + list.getHeight()) {
                    return list.getChildAt(c);
                }
            }
            Finger.drag(list, 150, 4, 20);
        }
        // Reached after 20 drags without a fully visible share button.
        return null;
    }

    @After
    public void signOut() {
        Session.setId(null);
        Session.setCookie(null);
        UserSelfInfoCache.clear(); // my profile was cached by the load
    }

    /**
     * Runs up to 1500 rounds of a 20 ms sleep, about 30 s. The sleep lets HTTP threads post their
     * results, and idle() runs them on the main thread; a timeout is left for the caller's
     * assertion.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
