package cn.alveria.module.lianlian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.Replies;
import cn.alveria.Shown;
import cn.alveria.Unreachable;
import cn.alveria.WebPage;
import cn.alveria.activity.CouponActivity;
import cn.alveria.data.repository.account.prefs.CouponNotifyPrefs;
import cn.alveria.module.base.SignedIn;
import cn.alveria.module.lianlian.coupon.RecentCouponDialog;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.util.log.OldLocationLogger;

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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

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
        atTwoPm();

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
    }

    /** A coupon of the seed, at the corner cafe where the device stands, shows its end date in the dialog. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void showsTheEndDateOfANearbyCoupon() throws Exception {
        atTwoPm();
        SignedIn.session(api, "10001");
        NearbyTab.locate(31.2304, 121.4737, t -> couponDialog() != null);
        Dialog dialog = couponDialog();
        assertNotNull("no coupon dialog", dialog);
        TextView time = (TextView) dialog.findViewById(R.id.time);
        assertTrue(time.isShown() && time.getWidth() > 0 && time.getGlobalVisibleRect(new Rect()));
        // the seed's end, noon UTC of 2030-12-31, is that day from UTC-12 to UTC+11, where the device is put
        assertEquals("有效期至：2030-12-31", time.getText().toString());
        // the dialog's words lie on its panel, not on the dimmed tab
        assertTrue(Shown.onPanel(dialog.findViewById(R.id.moreCoupons)) && Shown.onPanel(dialog.findViewById(R.id.close)));
    }

    /**
     * Later the same day (the day's coupon dialog showed more than five minutes ago) the tab offers
     * the user's first-order coupon of a shop nearby in a popup at its top; a tap on the coupon
     * opens the user's coupons (/coupon).
     */
    @Test
    public void offersTheFirstOrderCouponInAPopup() throws Exception {
        atTwoPm();
        JsonObject coupon = new JsonObject();
        coupon.addProperty("userSid", "10001");
        coupon.addProperty("shopSid", "20003");
        coupon.addProperty("number", "F0001");
        coupon.addProperty("name", "首单立减10元");
        coupon.addProperty("status", 1);
        coupon.addProperty("first", true);
        coupon.addProperty("time", System.currentTimeMillis());
        JsonObject row = api.store().insert("couponDowns", coupon);
        try {
            SignedIn.session(api, "10001");
            new CouponNotifyPrefs(RuntimeEnvironment.getApplication())
                    .setRecentlyNotifyTime(System.currentTimeMillis() - 10 * 60 * 1000);
            LianlianFragment tab = NearbyTab.locate(t -> Shown.text(t.getActivity(), "首单立减10元") != null);
            assertNotNull("no first-order coupon popup", Shown.text(tab.getActivity(), "首单立减10元"));
            View popup = tab.getActivity().findViewById(R.id.couponLayout);
            Rect shown = new Rect();
            assertTrue(popup.isShown() && popup.getGlobalVisibleRect(shown));
            float dp = popup.getResources().getDisplayMetrics().density;
            assertTrue("the popup is " + shown, shown.width() > 200 * dp && shown.height() >= 40 * dp);

            popup.performClick();
            Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertNotNull("the tap opened nothing", opened);
            assertEquals(CouponActivity.class.getName(), opened.getComponent().getClassName());
        } finally {
            // the coupon would be one of the nearby coupons of the other test
            api.store().remove("couponDowns", row);
        }
    }

    /**
     * The nearby tab's errors go to the application's OldLocationLogger, which uploads its lines:
     * a line logged while an earlier upload is out, whose own upload then fails as the network
     * drops, goes out with a later upload once the earlier one has come back.
     */
    @Test
    public void aLineLoggedDuringAnUploadGoesOutLater() throws Exception {
        OldLocationLogger logger = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "locationLogger");
        int rows = api.store().all("logs").size();
        logger.log("first");
        // the first upload reaches the server; its reply has not reached the logger yet
        for (int i = 0; i < 600 && api.store().all("logs").size() == rows; i++) {
            Thread.sleep(50);
        }
        Unreachable.api(api, () -> {
            logger.log("second");
            Replies.waitForAll();
        });
        logger.log("third");
        Replies.waitForAll();
        String sent = api.store().all("logs").toString();
        assertTrue(sent, sent.contains("second"));
    }

    /** The device is where it is 14:00 now (the tab offers no coupons before 08:00). */
    private static void atTwoPm() {
        int offset = (14 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 24) % 24;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset >= 12 ? offset - 24 : offset)));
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
