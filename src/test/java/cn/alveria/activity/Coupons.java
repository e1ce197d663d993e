package cn.alveria.activity;

import cn.alveria.stubs.server.ApiServerRule;

import com.google.gson.JsonObject;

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
}
