/*
 * Drives the shop post wall under Robolectric. Each test routes "/shopPost" with a SHOP_ID from a
 * bare host activity, takes the Intent the router started, and builds PhotoWallActivity from it.
 * Server replies reach the main thread asynchronously, so the tests either alternate short sleeps
 * with idling the main looper or use Shown.waitFor before they assert. Two tests run inside
 * Unreachable.api to cover the error cover and its retry.
 */
package cn.alveria.module.postlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.post.view.PostButton;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.Shown;
import cn.alveria.Unreachable;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A shop's post wall (route /shopPost, SHOP_ID as the shop chat sends it): the hot tab lists the
 * posts written at the shop, from the stand-in server (seed: 老张面馆 has post 30001).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoWallTest {
    /**
     * As a ClassRule the server is built once, before the first test, and every test in the class
     * shares it and its seeded store.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void theHotTabListsThePostsWrittenAtTheShop() throws Exception {
        // The bare Activity exists only so the router has a caller to start from. Its shadow
        // records the started Intent instead of launching anything.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20002").navigate(caller);
        // The Intent the router built, with SHOP_ID among its extras, so the wall is created
        // exactly as the route would create it.
        Intent intent = shadowOf(caller).getNextStartedActivity();

        PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.listView);
        // Polls up to 1500 times at 20 ms, about 30 s, until an adapter exists and holds rows.
        // Each idle runs the tasks the network reply posted to the main looper. On timeout the
        // loop simply ends and the assertion below fails instead of hanging.
        for (int i = 0; i < 1500 && (list.getAdapter() == null || list.getAdapter().getItemCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Exactly one row for shop 20002. Its text must then actually be drawn.
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(Shown.waitFor(activity, "今天的葱油拌面很香"));
    }

    @Test
    public void theBannerShowsItsTopicsName() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20001").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();

        // Waits first because the banner text comes from the server, so Shown.text would find
        // nothing before the reply is idled in.
        assertTrue(Shown.waitFor(activity, "周末去哪儿"));
        // Checks that the text sits in the banner's topic-name view and not merely somewhere on
        // screen.
        assertEquals(R.id.bannerTopicNameTextView, Shown.text(activity, "周末去哪儿").getId());
    }

    /** The post button shows its picture and opens the editor; the rows end above it, and a liked post's ⋯ opens its menu. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void thePostButtonLeavesTheRowsClear() throws Exception {
        // The shared check gets the activity class and a lambda that opens the route from whatever
        // caller it builds. The fixed 360x640 dp qualifiers give the layout a known size.
        PostButton.check(api, PhotoWallActivity.class, caller -> Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20002").navigate(caller));
    }

    /** Turned while the cover showed, the screen's retry (once the API is back) hides the cover and shows the banner. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void turnedWhileTheCoverShowedItsRetryReloads() throws Exception {
        // A list rather than a plain local, because the lambda can only capture effectively final
        // references; it carries the recreated activity out of the block.
        List<PhotoWallActivity> turned = new ArrayList<>();
        Unreachable.api(api, () -> {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20001").navigate(caller);
            // recreate() rebuilds the activity as a configuration change does, while the API is
            // still down, so the retry is exercised on the new instance.
            turned.add(Robolectric.buildActivity(PhotoWallActivity.class, shadowOf(caller).getNextStartedActivity()).setup().recreate().get());
            // The failure text must be showing before the block ends. The tap below comes after
            // the block.
            assertTrue(Shown.waitFor(turned.get(0), "网络连接失败"));
        });
        PhotoWallActivity activity = turned.get(0);
        // A tap on the cover itself is the retry under test.
        Finger.tap(activity.findViewById(R.id.networkUnavailableView));

        assertTrue(Shown.waitFor(activity, "周末去哪儿"));
        // The cover must be GONE, not merely hidden behind the banner.
        assertEquals(View.GONE, activity.findViewById(R.id.networkUnavailableView).getVisibility());
    }

    /** With the API out of reach the banner cannot load: the cover says so. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aNetworkErrorSaysSoOnTheCover() throws Exception {
        // The screen is created inside the block, so its first load fails.
        Unreachable.api(api, () -> {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Router.getInstance().createRequest("/shopPost").withString("SHOP_ID", "20001").navigate(caller);
            PhotoWallActivity activity = Robolectric.buildActivity(PhotoWallActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

            assertTrue(Shown.waitFor(activity, "网络连接失败"));
            // The message's parent must be the cover view, so the error is shown on the cover and
            // not elsewhere.
            assertEquals(activity.findViewById(R.id.networkUnavailableView), Shown.text(activity, "网络连接失败").getParent());
        });
    }
}
