/*
 * Checks that ShopActivity only forwards. Created with an ARG_SHOP_ID extra, it finishes and
 * records a start of SiteActivity. That recorded intent then builds the shop page, whose routed
 * SHOP_ID and loaded title are compared with the seed. waitFor pumps the main looper so that
 * server replies reach the title.
 */
package cn.alveria.module.shop.newhomepage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The forwarding screen for an intent with ARG_SHOP_ID: it opens the shop page of that shop
 * ("/shop" with SHOP_ID) and closes itself.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void opensTheShopPageAndCloses() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ShopActivity.class).putExtra("ARG_SHOP_ID", "20001");
        // Only create() runs: the forwarding and finishing are expected to be done by the end of
        // onCreate.
        ShopActivity forward = Robolectric.buildActivity(ShopActivity.class, start).create().get();
        assertTrue(forward.isFinishing());
        Intent intent = shadowOf(forward).getNextStartedActivity();
        assertEquals(SiteActivity.class.getName(), intent.getComponent().getClassName());

        SiteActivity site = Robolectric.buildActivity(SiteActivity.class, intent).setup().get();
        // The "" fallback turns a missing SHOP_ID into a plain mismatch against "20001".
        assertEquals("20001", Router.getInstance().paramsOf(site).getString("SHOP_ID", ""));
        TextView title = (TextView) site.findViewById(R.id.titleView);
        // contentEquals compares the CharSequence directly, so a styled title still matches the
        // plain string.
        waitFor(() -> "街角咖啡".contentEquals(title.getText()));
        assertEquals("街角咖啡", title.getText().toString());
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The loop ends early once the condition holds, or after 1500 × 20 ms = 30 s. It never
        // fails by itself, so each caller asserts the condition again afterwards.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
