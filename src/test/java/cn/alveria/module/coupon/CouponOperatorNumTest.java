/*
 * Robolectric tests that open the operator's coupon number screen through the router, using the
 * intent the route itself produces, and then drive its input field and commit button. The first
 * test needs no session: it only checks how the field treats blanks and when the button is
 * enabled. The second signs in as 10002, commits a number with a trailing blank, and reads back
 * the web page that opens. The class-wide stub server supplies the base address that page must
 * start with.
 */
package cn.alveria.module.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

import cn.alveria.R;
import cn.alveria.Shown;
import cn.alveria.WebPage;
import cn.alveria.component.router.Router;
import cn.alveria.module.base.SignedIn;
import cn.alveria.stubs.server.ApiServerRule;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The operator's coupon number entry ("/couponOperatorNum"): the commit button is enabled only
 * while the number holds something other than blanks, and blanks alone are cleared; the number
 * committed opens the coupon's operator page (/couponOperatorDetail) in /web.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponOperatorNumTest {
    /**
     * The server is a class rule, so both tests share one instance seeded from start.json.
     */
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void commitIsEnabledOnlyForANonBlankNumber() {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The caller's shadow hands back the intent the route would have started, so the screen is
        // built exactly as /couponOperatorNum opens it.
        Router.getInstance().createRequest("/couponOperatorNum").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        CouponOperatorNumActivity activity = Robolectric.buildActivity(CouponOperatorNumActivity.class, intent).setup().get();
        EditText number = (EditText) activity.findViewById(R.id.couponInputView);

        // The field must be emptied outright, not just left holding blanks with the button off.
        number.setText("   ");
        assertEquals("", number.getText().toString());
        assertFalse(activity.findViewById(R.id.couponCommit).isEnabled());

        // A blank inside the number does not count as blank, so the button must turn on; here it
        // is found by its 确定 label rather than by id.
        number.setText("8801 2345");
        assertTrue(Shown.text(activity, "确定").isEnabled());
    }

    @Test
    public void committedNumberOpensTheCouponsOperatorPage() throws Exception {
        // The signed-in profile is where OPERATOR_ID=10002 in the expected address comes from.
        SignedIn.profile(api, "10002");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Router.getInstance().createRequest("/couponOperatorNum").navigate(caller);
        CouponOperatorNumActivity activity = Robolectric.buildActivity(CouponOperatorNumActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.couponInputView)).setText("A0001 ");
        Shown.text(activity, "确定").performClick();
        // The number was typed as "A0001 ", but the address must carry COUPON_NUMBER=A0001,
        // without the trailing blank.
        String page = WebPage.url(WebPage.opened(activity));
        assertEquals(api.server().url() + "/coupon/operator/?COUPON_NUMBER=A0001&OPERATOR_ID=10002", page);
    }
}
