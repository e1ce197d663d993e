/*
 * Wraps a CouponCountModel and exposes its count; of and the constructor build the same thing.
 */
package cn.alveria.module.coupon.model;

import cn.alveria.data.entity.coupon.CouponCountModel;

public class CouponCount {
    private CouponCountModel countModel;

    public static CouponCount of(CouponCountModel countModel) {
        return new CouponCount(countModel);
    }

    public CouponCount(CouponCountModel countModel) {
        this.countModel = countModel;
    }

    public int getCount() {
        return countModel.getCount();
    }
}
