/*
 * Keeps coupons in two separate lists, nearby and other, plus a hasPredown flag. Both lists start
 * null, and each is stored and returned by reference without copying.
 */
package cn.alveria.data.entity.coupon;

import java.util.List;

public class CouponsListModel {
    /**
     * This primitive defaults to false, and its accessor is named isHasPredown.
     */
    private boolean hasPredown;
    private List<CouponModel> otherCoupons;
    private List<CouponModel> nearbyCoupons;

    public List<CouponModel> getOtherCoupons() {
        return otherCoupons;
    }

    public void setOtherCoupons(List<CouponModel> otherCoupons) {
        this.otherCoupons = otherCoupons;
    }

    public List<CouponModel> getNearbyCoupons() {
        return nearbyCoupons;
    }

    public void setNearbyCoupons(List<CouponModel> nearbyCoupons) {
        this.nearbyCoupons = nearbyCoupons;
    }

    public boolean isHasPredown() {
        return hasPredown;
    }

    public void setHasPredown(boolean hasPredown) {
        this.hasPredown = hasPredown;
    }
}
