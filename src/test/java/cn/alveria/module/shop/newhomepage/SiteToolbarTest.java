package cn.alveria.module.shop.newhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tap on the shop page's toolbar (/shop with SHOP_ID) scrolls the page, read down its sections,
 * back to its top; at the top it hands over to the page's scroll behavior; the page stays up.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteToolbarTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void aTapOnTheToolbarScrollsThePageBackToItsTopWithoutACrash() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        Intent intent = shadowOf(search).getNextStartedActivity();
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.titleView);
        waitFor(() -> "老张面馆".contentEquals(title.getText()));
        RecyclerView page = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> page.canScrollVertically(1));
        // down the page, the bars slide away; a little scroll back up brings them back
        page.scrollBy(0, 2000);
        page.scrollBy(0, -10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.canScrollVertically(-1));

        // the title is not clickable itself: the touch reaches the toolbar around it
        View toolbar = Shown.text(activity, "老张面馆");
        while (!toolbar.isClickable()) {
            toolbar = (View) toolbar.getParent();
        }
        assertEquals(R.id.toolBar, toolbar.getId());
        toolbar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.canScrollVertically(-1));
        // at the top, a second tap hands over to the page's scroll behavior, which brings the
        // page that a drag slid up back to the bottom of its place
        page.offsetTopAndBottom(-300);
        toolbar.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.canScrollVertically(-1));
        assertEquals(((View) page.getParent()).getHeight(), page.getBottom());
        assertEquals("老张面馆", title.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aDragAndAFlingOnThePageThenATapOnTheBarWithoutACrash() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(Shown.waitFor(activity, "九江路 8 号"));
        RecyclerView page = (RecyclerView) activity.findViewById(R.id.recyclerView);
        int place = ((View) page.getParent()).getHeight();
        // a slow drag up by a little: the page follows the finger, then settles back in its place
        Finger.drag(page, 40, 20, 50);
        assertEquals(place, page.getBottom());
        // a fast move up flings the page away
        Finger.drag(page, 200, 5, 10);
        assertEquals(0, page.getBottom());
        // a tap on the bar brings it back
        Finger.tap(activity.findViewById(R.id.toolBar));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(place, page.getBottom());
        assertTrue(Shown.waitFor(activity, "九江路 8 号"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
