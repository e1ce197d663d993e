/*
 * Each test signs user 10001 in through the SessionID and SelfInfo singletons, calls
 * ShowShopImgWall on a bare Activity and builds the wall from the intent it started. It then idles
 * the main looper until the server reply lands. Finally it checks the activity's photos list, its
 * adapter and the empty-text view, reading them directly as fields.
 */
package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A shop's photo wall (ShopImgwallActivity.ShowShopImgWall): the shop's name heads the list of
 * the photos of its posts from the server; a shop without photos says so.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopImgwallTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private static ShopImgwallActivity open(String shopId, String shopName) {
        // The session is opened before the wall is built, since its request may already go out
        // during setup().
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Activity shop = Robolectric.buildActivity(Activity.class).setup().get();
        ShopImgwallActivity.ShowShopImgWall(shop, shopId, shopName, 0);
        Intent intent = shadowOf(shop).getNextStartedActivity();
        return Robolectric.buildActivity(ShopImgwallActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheShopsPhotosFromTheServer() throws Exception {
        ShopImgwallActivity activity = open("20001", "街角咖啡");
        // photos stays null until a reply with photos is handled, so a non-null value marks their
        // arrival.
        waitFor(() -> activity.photos != null);

        assertEquals("街角咖啡", ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals(1, activity.photos.size());
        assertEquals("下午的拿铁", activity.photos.get(0).getDesc());
        assertEquals(1, activity.imgWallAdapter.getCount());
    }

    @Test
    public void aShopWithoutPhotosSaysTheWallIsEmpty() throws Exception {
        ShopImgwallActivity activity = open("20003", "星空影院");
        // The empty text sits inside the pull-to-refresh view and may hold other text before the
        // reply. So the test waits until it equals the string resource.
        TextView empty = (TextView) activity.pullToRefreshListView.findViewById(R.id.emptyDataTextView);
        String wallEmpty = activity.getString(R.string.info_imgwall_empty);
        waitFor(() -> wallEmpty.equals(empty.getText().toString()));

        assertEquals(wallEmpty, empty.getText().toString());
        // A shop without photos leaves photos null, not an empty list.
        assertEquals(null, activity.photos);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
