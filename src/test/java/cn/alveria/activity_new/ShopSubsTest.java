/*
 * Checks the related-places list of a shop. Each test inserts one place whose parentSid names the
 * shop, opens the list for that shop and waits for a row; the first test also taps the row to open
 * the place's page. The two tests use different parent shops, so the place one test inserts does
 * not show in the other's list, even though the store is shared.
 */
package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "相关地点" of a shop page (ShopInfoFragment's sub-places row, "shop_id"): the places inside the
 * shop; a tap opens that place's page.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopSubsTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsThePlacesInsideTheShop() throws Exception {
        JsonObject sub = new JsonObject();
        sub.addProperty("name", "星空影院 3 号厅");
        sub.addProperty("type", 3);
        sub.addProperty("parentSid", "20003");
        // insert returns the stored object, which carries the id the store assigned; the tap below
        // must open that id.
        sub = api.store().insert("shops", sub);

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopSubsActivity.class);
        it.putExtra("shop_id", "20003");
        ShopSubsActivity activity = Robolectric.buildActivity(ShopSubsActivity.class, it).setup().get();
        // The fragment sits in the app's own R.id.content container, not in android.R.id.content.
        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getListView();
        // Polls for up to about 30 s, draining the main looper each round, until the first row
        // arrives.
        for (int i = 0; i < 1500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("星空影院 3 号厅", ((TextView) row.findViewById(R.id.name)).getText().toString());

        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The page is opened with the inserted place's own id as shop_id, not with its parent's
        // id.
        assertEquals(sub.get("id").getAsString(), detail.getStringExtra("shop_id"));
    }

    /** Turned before the places arrive, the screen is built again and its list still fills. */
    @Test
    public void afterATurnTheListStillFills() throws Exception {
        JsonObject sub = new JsonObject();
        sub.addProperty("name", "街角咖啡二楼");
        sub.addProperty("type", 1);
        sub.addProperty("parentSid", "20001");
        api.store().insert("shops", sub);

        Intent it = new Intent(RuntimeEnvironment.getApplication(), ShopSubsActivity.class);
        it.putExtra("shop_id", "20001");
        // recreate right after setup rebuilds the screen before the places can arrive, so the list
        // being waited on belongs to the rebuilt screen.
        ShopSubsActivity activity = Robolectric.buildActivity(ShopSubsActivity.class, it).setup().recreate().get();
        ListView list = ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).getListView();
        for (int i = 0; i < 1500 && list.getAdapter().getCount() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, list.getAdapter().getCount());
    }
}
