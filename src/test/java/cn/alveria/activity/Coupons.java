package cn.alveria.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import cn.alveria.Shown;
import cn.alveria.entities.setting.XmppInfo;
import cn.alveria.module.login.view.CodeSignIn;
import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

/** Coupons that a user took, as rows of the stand-in's store. */
public final class Coupons {
    private Coupons() {
    }

    /** An unused coupon of the shop ("couponDowns" row) that the user took at this time. */
    public static void down(ApiServerRule api, String userSid, String shopSid, String number, long time) {
        JsonObject row = new JsonObject();
        row.addProperty("userSid", userSid);
        row.addProperty("shopSid", shopSid);
        row.addProperty("name", "券 " + number);
        row.addProperty("number", number);
        row.addProperty("status", 1);
        row.addProperty("time", time);
        api.store().insert("couponDowns", row);
    }

    /** The user's two coupons (of shops 20001 and 20002, the second taken earlier), then the code sign-in with the phone; returns the screen it opens. */
    public static Intent signedIn(ApiServerRule api, String userSid, String phone, String first, String second) throws InterruptedException {
        down(api, userSid, "20001", first, 1765700000000L);
        down(api, userSid, "20002", second, 1765600000000L);
        // a fresh install has entered no Gen-A scene, whose room would limit the list to that shop
        XmppInfo.getInstance().setRoomId(null);
        return CodeSignIn.signIn(api, phone);
    }

    /** The started screen is the coupon list, and it shows the two coupons. */
    public static void listed(Intent started, String first, String second) throws InterruptedException {
        assertEquals(CouponActivity.class.getName(), started.getComponent().getClassName());
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class, started).setup().get();
        Shown.waitFor(coupons, second);
        assertNotNull(Shown.text(coupons, first));
        assertNotNull(Shown.text(coupons, second));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
