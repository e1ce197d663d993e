package cn.alveria.component.router.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import cn.alveria.Shown;
import cn.alveria.activity.CouponActivity;
import cn.alveria.activity.Coupons;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.module.login.view.CodeSignIn;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a code sign-in, a dface:/coupon link (as a coupon push opens it) leads to the coupon list
 * with the signed-in user's coupons from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponLinkTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void couponLinkListsTheUsersCoupons() throws Exception {
        Coupons.down(api, "10003", "20001", "D0001", 1765700000000L);
        Coupons.down(api, "10003", "20002", "D0002", 1765600000000L);
        // a fresh install has entered no Gen-A scene, whose room would limit the list to that shop
        XmppInfo.getInstance().setRoomId(null);
        CodeSignIn.signIn(api, "13800000003");

        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dface:/coupon"))).setup().get();
        Intent started = shadowOf(dispatch).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), started.getComponent().getClassName());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started).setup().get();
        Shown.waitFor(coupons, "D0002");
        assertNotNull(Shown.text(coupons, "D0001"));
        assertNotNull(Shown.text(coupons, "D0002"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
