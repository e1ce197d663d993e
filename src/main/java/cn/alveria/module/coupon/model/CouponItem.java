/*
 * Holds one coupon's display fields and offers read-only getters, several of them aliases of the
 * same field. There is no constructor with arguments and no setter, so each field keeps its
 * default (null or 0) unless something fills it by reflection, as a JSON mapper does.
 */
package cn.alveria.module.coupon.model;

import cn.alveria.data.base.entity.coupon.CouponKind;

/**
 * A coupon as the coupon cards and notify dialogs show it.
 */
public class CouponItem {
    private String couponNumber;
    private String couponName;
    private String shopName;
    private String shopIcon;
    private String appName;
    private String description;
    private CouponKind kind;
    private String value;
    private long startTime;
    private String startDate;
    private String expireDate;

    public String getCouponNumber() {
        return couponNumber;
    }

    public String getCouponName() {
        return couponName;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    /**
     * Returns the same shopIcon field as getShopIcon, so the two names cannot disagree.
     */
    public String getIconUrl() {
        return shopIcon;
    }

    public String getAppName() {
        return appName;
    }

    public String getDescription() {
        return description;
    }

    public CouponKind getKind() {
        return kind;
    }

    /**
     * Returns the same field as getKind.
     */
    public CouponKind getType() {
        return kind;
    }

    public String getValue() {
        return value;
    }

    /**
     * getValue, getCouponPower and getPrice all read the single value string.
     */
    public String getCouponPower() {
        return value;
    }

    public String getPrice() {
        return value;
    }

    /**
     * startTime is a number, while startDate and expireDate are strings, and nothing here converts
     * between them, so each is shown exactly as it was filled.
     */
    public long getStartTime() {
        return startTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getExpireDate() {
        return expireDate;
    }
}
