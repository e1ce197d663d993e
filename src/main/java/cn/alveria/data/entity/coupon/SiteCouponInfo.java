/*
 * Pairs a list of shop coupons with a haveMore flag.
 */
package cn.alveria.data.entity.coupon;

import java.util.ArrayList;
import java.util.List;

public class SiteCouponInfo {
    private List<CouponModel> shopCoupons;
    private boolean haveMore;

    public SiteCouponInfo() {
        // Because the list starts empty, getShopCoupons returns a non-null list unless
        // setShopCoupons is later given null.
        shopCoupons = new ArrayList<>();
    }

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
