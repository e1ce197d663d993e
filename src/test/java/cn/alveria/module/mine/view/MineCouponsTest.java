package cn.alveria.module.mine.view;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import cn.alveria.R;
import cn.alveria.activity.Coupons;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.stubs.server.ApiServerRule;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * After a code sign-in, the coupons entry of the /mine tab opens the coupon list (/coupon) with the
 * signed-in user's coupons from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCouponsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's window, where the entry shows below the wallet row
    public void couponsEntryListsTheUsersCoupons() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Coupons.signedIn(api, "10002", "13800000002", "C0001", "C0002")).setup().get();

        ((TabLayout) main.findViewById(R.id.tabView)).getTabAt(3).select();
        waitFor(() -> main.findViewById(R.id.couponsLayout) != null && main.findViewById(R.id.couponsLayout).isShown());
        main.findViewById(R.id.couponsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Coupons.listed(shadowOf(main).getNextStartedActivity(), "C0001", "C0002");
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
