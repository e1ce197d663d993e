package cn.alveria.module.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.WebPage;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.lianlian.coupon.RecentCouponDialog;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The nearby tab (/lianLian), once it has found the shops around the device, offers the signed-in
 * user's coupons of the shops nearby in a dialog (the first check of the day, in daytime); a
 * coupon tapped there opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyCouponsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void showsTheCouponsOfTheShopsNearby() throws Exception {
        // the device is where it is 14:00 now (the tab offers no coupons before 08:00)
        int offset = (14 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset > 12 ? offset - 24 : offset)));

        // two coupons of user 10001 at the cinema, where the device stands
        for (String[] c : new String[][]{{"C0001", "爆米花买一送一"}, {"C0002", "观影满100减20"}}) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("userSid", "10001");
            coupon.addProperty("shopSid", "20003");
            coupon.addProperty("number", c[0]);
            coupon.addProperty("name", c[1]);
            coupon.addProperty("status", 1);
            coupon.addProperty("time", System.currentTimeMillis());
            api.store().insert("couponDowns", coupon);
        }
        // signs in as the login screen does: the application's session repository takes the account
        SignedIn.session(api, "10001");
        LianlianFragment tab = NearbyTab.locate(t -> couponDialog() != null);
        Dialog dialog = couponDialog();
        assertNotNull("no coupon dialog", dialog);
        RecyclerView list = (RecyclerView) dialog.findViewById(R.id.recentlyCouponList);
        // each coupon fills the list; the user scrolls from one to the next
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            list.measure(0, 0);
            list.layout(0, 0, 480, 800);
            names.add(((TextView) list.getChildAt(0).findViewById(R.id.couponName)).getText().toString());
            assertEquals("星空影院", ((TextView) list.getChildAt(0).findViewById(R.id.shopName)).getText().toString());
        }
        assertEquals("[爆米花买一送一, 观影满100减20]", names.toString());

        // the coupon tapped (the second, scrolled to last) opens its page (/couponDetail) in /web
        list.getChildAt(0).performClick();
        String page = WebPage.url(WebPage.opened(tab.getActivity()));
        assertEquals(api.server().url() + "/coupon/?COUPON_NUMBER=C0002", page);
        String html = WebPage.html(page);
        for (String shown : new String[]{"观影满100减20", "星空影院", "未使用"}) {
            assertTrue(shown, html.contains(shown));
        }
    }

    private static Dialog couponDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof RecentCouponDialog && d.isShowing()) {
                return d;
            }
        }
        return null;
    }
}
