package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.activity.CouponActivity;
import cn.alveria.activity.Coupons;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.module.login.view.CodeSignIn;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a code sign-in, the coupons entry of the /mine tab opens the coupon list (/coupon) with the
 * signed-in user's coupons from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCouponsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void couponsEntryListsTheUsersCoupons() throws Exception {
        Coupons.down(api, "10002", "20001", "C0001", 1765700000000L);
        Coupons.down(api, "10002", "20002", "C0002", 1765600000000L);
        // a fresh install has entered no Gen-A scene, whose room would limit the list to that shop
        XmppInfo.getInstance().setRoomId(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, CodeSignIn.signIn(api, "13800000002")).setup().get();

        ((TabLayout) main.findViewById(R.id.tabView)).getTabAt(3).select();
        waitFor(() -> main.findViewById(R.id.couponsLayout) != null && main.findViewById(R.id.couponsLayout).isShown());
        main.findViewById(R.id.couponsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), started.getComponent().getClassName());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started).setup().get();
        Shown.waitFor(coupons, "C0002");
        assertNotNull(Shown.text(coupons, "C0001"));
        assertNotNull(Shown.text(coupons, "C0002"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
