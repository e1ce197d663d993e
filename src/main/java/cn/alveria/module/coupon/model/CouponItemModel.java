/*
 * Adapts a CouponModel for one row of a coupon list. The shop name comes from its base shop vo;
 * the coupon name, dates, kind and power come from its coupon vo. Each getter reads through to the
 * wrapped coupon on every call.
 */
package cn.alveria.module.coupon.model;

import android.text.TextUtils;

import cn.alveria.data.entity.coupon.CouponKind;
import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.util.DateUtils2;

public class CouponItemModel {
    private CouponModel coupon;

    public CouponItemModel(CouponModel coupon) {
        this.coupon = coupon;
    }

    public String getNumber() {
        // When the numbers list is present, its first entry wins; the single number is used only
        // when the list is null.
        if (coupon.getNumbers() == null) {
           return coupon.getNumber();
        }

        return coupon.getNumbers().get(0);
    }

    public String getShopLogo() {
        // A non-empty logo gets "-small" appended, so "a/b.png" becomes "a/b.png-small"; null or
        // empty yields "".
        return !TextUtils.isEmpty(coupon.getShopLogo1()) ? coupon.getShopLogo1() + "-small" : "";
    }

    public String getShopName() {
        return coupon.getBaseShopVo().getName();
    }

    public String getEndOn() {
        return coupon.getCouponVo().getEndOn();
    }

    public String getAppName() {
        return coupon.getAppName();
    }

    public String getStartOn() {
        return coupon.getCouponVo().getStartOn();
    }

    public long getStartTimestamp() {
        return DateUtils2.parseDateToMillis(getStartOn());
    }

    public String getCouponName() {
        return coupon.getCouponVo().getName();
    }

    public CouponKind getKind() {
        return coupon.getCouponVo().getKind();
    }

    public String getPower() {
        return coupon.getCouponVo().getPower();
    }
}
