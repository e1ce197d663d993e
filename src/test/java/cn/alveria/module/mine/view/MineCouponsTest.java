package cn.alveria.module.mine.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.alveria.R;
import cn.alveria.activity.CouponActivity;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.stubs.server.ApiServerRule;
import cn.alveria.stubs.server.Store;

import com.google.gson.JsonObject;

import java.util.function.BooleanSupplier;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * After a code sign-in, the coupons entry of the /mine tab opens the coupon list (/coupon) with the
 * signed-in user's coupons from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MineCouponsTest {
    @ClassRule public static ApiServerRule api = new ApiServerRule("stubs/seed/start.json");

    @Test
    public void couponsEntryListsTheUsersCoupons() throws Exception {
        coupon("10002", "20001", "C0001", 1765700000000L);
        coupon("10002", "20002", "C0002", 1765600000000L);
        // a seed account with a name and an avatar: the sign-in leads to /main
        api.store().find("users", "phone", "13800000002").addProperty("logo_thumb", api.server().url() + "/files/seed/coffee.png");
        // a fresh install has entered no Gen-A scene, whose room would limit the list to that shop
        XmppInfo.getInstance().setRoomId(null);
        RuntimeEnvironment.getApplication().getSharedPreferences("privacy_protocol", Context.MODE_PRIVATE)
                .edit().putBoolean("agreed", true).commit();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.phoneView)).setText("13800000002");
        login.findViewById(R.id.agreeView).performClick();
        login.findViewById(R.id.getVerifyCodeView).performClick();
        waitFor(() -> api.store().find("phoneCodes", "phone", "13800000002") != null);
        ((EditText) login.findViewById(R.id.verifyCodeView))
                .setText(Store.text(api.store().find("phoneCodes", "phone", "13800000002"), "code"));
        login.findViewById(R.id.loginView).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

        ((TabLayout) main.findViewById(R.id.tabView)).getTabAt(3).select();
        waitFor(() -> main.findViewById(R.id.couponsLayout) != null && main.findViewById(R.id.couponsLayout).isShown());
        main.findViewById(R.id.couponsLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), started.getComponent().getClassName());

        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started).setup().get();
        View screen = coupons.getWindow().getDecorView();
        waitFor(() -> hasText(screen, "C0001") && hasText(screen, "C0002"));
        assertTrue(hasText(screen, "C0001"));
        assertTrue(hasText(screen, "C0002"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void coupon(String userSid, String shopSid, String number, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("userSid", userSid);
        row.addProperty("shopSid", shopSid);
        row.addProperty("name", "券 " + number);
        row.addProperty("number", number);
        row.addProperty("status", 1);
        row.addProperty("time", time);
        api.store().insert("couponDowns", row);
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
