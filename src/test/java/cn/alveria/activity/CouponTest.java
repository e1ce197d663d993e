package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import cn.alveria.LaidOut;
import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.component.router.Router;
import cn.alveria.entities.db.Coupon;
import cn.alveria.entities.db.CouponE;
import cn.alveria.entities.setting.SelfInfo;
import cn.alveria.entities.setting.SessionID;
import cn.alveria.stubs.server.ApiServerRule;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * "My coupons" of the main screen's menu (Gen A): it lists the account's coupons from the server,
 * the unused one on top.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    @ClassRule
    public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void listsTheAccountsCouponsFromTheServer() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");

        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvCoupon)).getRefreshableView();
        int headers = list.getHeaderViewsCount();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > headers + list.getFooterViewsCount());

        Coupon first = (Coupon) list.getAdapter().getItem(headers);
        assertEquals("拿铁第二杯半价", first.getCouponName());
        assertEquals("街角咖啡", first.getShopName());
        assertEquals("A0001", first.getSeqId());
        assertEquals(CouponE.UNUSED, first.getStatus());
    }

    /**
     * /coupon opens on its 未使用 tab: only the unused coupon (A0001) is listed, not the account's
     * used one (B0001); the list is laid out at every turn of the main thread while the reply
     * fills it (filled off the main thread, a layout between the fill and its notification crashed).
     */
    @Test
    public void unusedTabListsOnlyUnusedCoupons() throws Exception {
        SessionID.getInstance().setSessionId(api.server().openSession(api.store().get("users", "10001")));
        SelfInfo.getInstance().setId("10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Router.getInstance().createRequest("/coupon").open(caller);
        CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.lvCoupon)).getRefreshableView();

        waitFor(() -> Shown.texts(LaidOut.of(list)).contains("A0001"));
        List<String> shown = Shown.texts(list);
        assertTrue(shown.contains("A0001"));
        assertFalse(shown.contains("B0001"));
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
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
