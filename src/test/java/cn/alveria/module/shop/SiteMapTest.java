package cn.alveria.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The way to a shop ("/shopMap" with SHOP_NAME, LATITUDE and LONGITUDE from the shop page): it
 * opens searching the walking route, and each mode button starts a search of its own kind.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMapTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void searchesTheWalkingRouteThenTheChosenMode() {
        FragmentActivity shop = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/shopMap").put("SHOP_NAME", "街角咖啡")
                .put("LATITUDE", 31.2304).put("LONGITUDE", 121.4737).start(shop);
        Intent intent = shadowOf(shop).getNextStartedActivity();

        SiteMapActivity activity = Robolectric.buildActivity(SiteMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在搜索步行路线，请稍候...", shadowOf(progress).getMessage().toString());

        Shown.text(activity, "公交").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在搜索乘车路线，请稍候...", shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());
    }
}
