package cn.alveria.component.router.dispatch;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import cn.alveria.activity.Coupons;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a code sign-in, a dface:/coupon link (as a coupon push opens it) leads to the coupon list
 * with the signed-in user's coupons from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponLinkTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's window, where both coupons' rows show
    public void couponLinkListsTheUsersCoupons() throws Exception {
        Coupons.signedIn(api, "10003", "13800000003", "D0001", "D0002");

        DispatchActivity dispatch = Robolectric.buildActivity(DispatchActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("dface:/coupon"))).setup().get();
        Coupons.listed(shadowOf(dispatch).getNextStartedActivity(), "D0001", "D0002");
    }
}
