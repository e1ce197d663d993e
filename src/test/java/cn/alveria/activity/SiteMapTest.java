package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Gen-B shop map (opened from a shop's address with the shop's place as "SHOP_INFO") searches
 * the walking route at once, and another mode when its button is tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class SiteMapTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void searchesTheWalkingRouteThenDriving() {
        // as api.Site.handleSiteLoc builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SiteMapActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("roomname", "街角咖啡");
        bundle.putString("city", "");
        bundle.putDouble("lat", 31.2304);
        bundle.putDouble("lng", 121.4737);
        bundle.putInt("loctype", 1);
        intent.putExtra("SHOP_INFO", bundle);
        SiteMapActivity activity = Robolectric.buildActivity(SiteMapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        assertEquals("正在搜索步行路线，请稍候...", shadowOf(progress).getMessage().toString());

        activity.findViewById(R.id.btn_driving).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("正在搜索驾车路线，请稍候...", shadowOf(progress).getMessage().toString());
        assertTrue(progress.isShowing());
    }
}
