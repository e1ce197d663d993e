package cn.alveria.activity_new;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.alveria.Finger;
import cn.alveria.R;
import cn.alveria.Unreachable;
import cn.alveria.entities.Photo;
import cn.alveria.entities.Shop;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.fragment.PhotoWallFragment;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.utils.json.ShopJsonParser;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The Gen A shop page (opened from a scene, a search or a profile): the header shows the shop,
 * its address and how many people checked in, and the photo wall lists the photos of its posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopDetailTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void showsTheShopAndItsPhotosFromTheServer() throws Exception {
        ShopDetailActivity activity = theCafeSeenBy10001();

        Fragment header = activity.getSupportFragmentManager().findFragmentById(R.id.shop_header);
        TextView name = (TextView) header.getView().findViewById(R.id.shop_name);
        Fragment others = activity.getSupportFragmentManager().findFragmentById(R.id.shop_other_user);
        TextView visitors = (TextView) others.getView().findViewById(R.id.label_other_user);
        ListView wall = ((PullToRefreshListView) activity.findViewById(android.R.id.list)).getRefreshableView();
        waitFor(() -> "街角咖啡".equals(name.getText().toString()) && "2人在这里".equals(visitors.getText().toString())
                && wall.getAdapter().getCount() > wall.getHeaderViewsCount() + wall.getFooterViewsCount());

        assertEquals("街角咖啡", name.getText().toString());
        Fragment info = activity.getSupportFragmentManager().findFragmentById(R.id.shop_info);
        assertEquals("地址：南京东路 100 号", ((TextView) info.getView().findViewById(R.id.shop_addr)).getText().toString());
        assertEquals("2人在这里", visitors.getText().toString());
        ListAdapter photos = wall.getAdapter();
        assertEquals(1, photos.getCount() - wall.getHeaderViewsCount() - wall.getFooterViewsCount());
        assertEquals("下午的拿铁", ((Photo) photos.getItem(wall.getHeaderViewsCount())).getDesc());
    }

    /** A pull for more photos that ends in a request error (the server out of reach) stops the list's loading. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aPullForMorePhotosThatFailsStopsLoading() throws Exception {
        ShopDetailActivity activity = theCafeSeenBy10001();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(android.R.id.list);
        ListView wall = pull.getRefreshableView();
        waitFor(() -> wall.getAdapter().getCount() > wall.getHeaderViewsCount() + wall.getFooterViewsCount());

        PhotoWallFragment photos = (PhotoWallFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PhotoWallFragment).findFirst().get();
        boolean[] asked = new boolean[1];
        pull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() { // the wall's own, noting a pull for more
            @Override public void onPullDownToRefresh(PullToRefreshBase<ListView> view) { photos.onPullDownToRefresh(view); }
            @Override public void onPullUpToRefresh(PullToRefreshBase<ListView> view) { asked[0] = true; photos.onPullUpToRefresh(view); }
        });
        Unreachable.api(api, () -> {
            Finger.drag(wall, 400, 10, 20); // to the list's end
            Finger.drag(wall, 400, 10, 20); // and past it: more photos are asked for
            assertTrue(asked[0]);
            waitFor(() -> !pull.isRefreshing());
            assertFalse(pull.isRefreshing());
        });
    }

    /** Reporting wrong details while the shop has not come (the server out of reach) leaves the page as it is. */
    @Test
    public void reportingBeforeTheShopHasComeLeavesThePage() throws Exception {
        Unreachable.api(api, () -> {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
            intent.putExtra("shop_id", "20001");
            ShopDetailActivity activity = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();

            shadowOf(activity).clickMenuItem(R.id.action_report);
            ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 2, 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(activity).getNextStartedActivity());
        });
    }

    /** A shop whose filters and filter_size come as JSON null is still read (the page's ShopInfoHandler reads it so). */
    @Test
    public void aShopWithNullFiltersIsStillRead() {
        Shop shop = ShopJsonParser.parseShop("{\"id\":\"20001\",\"name\":\"街角咖啡\",\"filters\":null,\"filter_size\":null}");
        assertNotNull(shop);
        assertEquals("街角咖啡", shop.getName());
    }

    /** The corner cafe's page (20001), opened by the signed-in 10001 as a visitor. */
    private static ShopDetailActivity theCafeSeenBy10001() {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class);
        intent.putExtra("shop_id", "20001");
        intent.putExtra(ShopDetailActivity.VISITOR, 1);
        return Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
    }

    /**
     * Lets the HTTP replies reach the main thread until the condition holds (30 s at most: the app's
     * request pool may still be busy with an earlier test's requests).
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
