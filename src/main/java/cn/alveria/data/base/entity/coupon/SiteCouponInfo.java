/*
 * Carries one page of a shop's coupons together with a haveMore flag for whether more coupons
 * follow.
 */
package cn.alveria.data.base.entity.coupon;

import cn.alveria.data.entity.coupon.CouponModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠劵卡包信息
 */
public class SiteCouponInfo {

    /**
     * Starts as an empty list, so reading it before any set yields no items instead of null,
     * although setShopCoupons can still store null.
     */
    private List<CouponModel> shopCoupons = new ArrayList<CouponModel>();
    private boolean haveMore;

    public List<CouponModel> getShopCoupons() {
        return shopCoupons;
    }

    public void setShopCoupons(List<CouponModel> shopCoupons) {
        this.shopCoupons = shopCoupons;
    }

    public boolean isHaveMore() {
        return haveMore;
    }

    public void setHaveMore(boolean haveMore) {
        this.haveMore = haveMore;
    }
}
