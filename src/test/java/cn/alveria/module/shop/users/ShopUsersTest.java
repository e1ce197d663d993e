package cn.alveria.module.shop.users;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.Unreachable;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

/**
 * All users of a shop ("/shopUser", SHOP_ID, from the card deck's "all users"): the users checked
 * in there with a count row under them, and the shop's name as title.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopUsersTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheUsersCheckedInAtTheShop() throws Exception {
        FragmentActivity deck = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopUser").withString("SHOP_ID", "20001").navigate(deck);
        Intent intent = shadowOf(deck).getNextStartedActivity();

        ShopUsersActivity activity = Robolectric.buildActivity(ShopUsersActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.contentView);
        waitFor(() -> "街角咖啡".contentEquals(activity.getTitle()) && list.getAdapter().getItemCount() > 0);
        // the seed's two users checked in at 20001, then the count row
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("街角咖啡", activity.getTitle().toString());
    }

    /**
     * With the API out of reach a pull to refresh fails: the cover says so.
     * The refresh starts at the end of the spinner's animation, which a drawn frame ends (real draw traversals).
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFailedRefreshSaysSoOnTheCover() throws Exception {
        Unreachable.api(api, () -> {
            ShadowView.setUseRealDrawTraversals(true);
            try {
                FragmentActivity deck = Robolectric.buildActivity(FragmentActivity.class).setup().get();
                Router.getInstance().createRequest("/shopUser").withString("SHOP_ID", "20001").navigate(deck);
                ShopUsersActivity activity = Robolectric.buildActivity(ShopUsersActivity.class, shadowOf(deck).getNextStartedActivity()).setup().get();

                Finger.drag(activity.findViewById(R.id.contentView), -500, 10, 20);
                assertTrue(Shown.waitFor(activity, "网络连接失败"));
                assertEquals(R.id.networkUnavailableView, Shown.text(activity, "网络连接失败").getId());
            } finally {
                ShadowView.setUseRealDrawTraversals(false);
            }
        });
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aShopNobodyCheckedInAtSaysSo() throws Exception {
        FragmentActivity deck = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopUser").withString("SHOP_ID", "20003").navigate(deck);
        ShopUsersActivity activity = Robolectric.buildActivity(ShopUsersActivity.class,
                shadowOf(deck).getNextStartedActivity()).setup().get();

        // nobody checked in at 星空影院: the cover over the empty list says so rather than leaving it blank
        assertTrue("no word on the empty list's cover", Shown.waitFor(activity, "暂时没有用户"));
    }

    /** Lets the Retrofit replies reach the main thread until the condition holds (30 s at most). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
