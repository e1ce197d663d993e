package cn.alveria.module.shop.newhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Replies;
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
 * back to its top; a finger drag scrolls the page and leaves it in its place; the page stays up.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteToolbarTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aTapOnTheToolbarScrollsThePageBackToItsTopWithoutACrash() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        Intent intent = shadowOf(search).getNextStartedActivity();
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
        TextView title = (TextView) activity.findViewById(R.id.titleView);
        waitFor(() -> "老张面馆".contentEquals(title.getText()));
        RecyclerView page = (RecyclerView) activity.findViewById(R.id.recyclerView);
        waitFor(() -> page.canScrollVertically(1));
        Replies.waitForAll(); // the page's other replies too, so that no section lands during the scrolls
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
        Finger.tap(toolbar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(page.canScrollVertically(-1));
        assertEquals("老张面馆", title.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aFingerDragScrollsThePageToItsLastPostAndADragDownBackToItsTop() throws Exception {
        FragmentActivity search = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shop").withString("SHOP_ID", "20002").navigate(search);
        SiteActivity activity = Robolectric.buildActivity(SiteActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertTrue(Shown.waitFor(activity, "九江路 8 号"));
        RecyclerView page = (RecyclerView) activity.findViewById(R.id.recyclerView);
        int place = page.getBottom();
        // the shop's last post lies below the first screen: drags up scroll the sections to it,
        // the page stays in its place
        TextView post = null;
        for (int i = 0; i < 10 && (post == null || !post.getGlobalVisibleRect(new Rect())); i++) {
            Finger.drag(page, 100, 10, 16);
            assertEquals(place, page.getBottom());
            post = Shown.text(activity, "今天的葱油拌面很香");
        }
        assertTrue(post != null && post.getGlobalVisibleRect(new Rect()));
        // a drag down goes back up to the shop's address
        Finger.drag(page, -2000, 10, 16);
        assertEquals(place, page.getBottom());
        assertFalse(page.canScrollVertically(-1));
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
