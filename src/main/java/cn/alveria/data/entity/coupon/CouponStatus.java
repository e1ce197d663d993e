/*
 * Maps integer coupon-status codes 0 to 5 to enum constants and back, with getCode and fromInt as
 * inverse lookups.
 */
package cn.alveria.data.entity.coupon;

import android.support.annotation.Keep;

@Keep
public enum CouponStatus {
    //优惠券 0 未使用 1分享中 2使用过 3已过期 4.删除 5 不能用非本人的
    UNUSED(0), SHARING(1), USED(2), EXPIRY(3), DELETED(4), INACTIVE(5);
    private int code;

    CouponStatus(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Any code outside 0–5 returns INACTIVE, so fromInt(9) yields INACTIVE and its getCode() then
     * gives 5, not 9. The round trip keeps the original number only for codes 0 to 5.
     */
    public static CouponStatus fromInt(int code) {
        switch (code) {
            case 0:
                return CouponStatus.UNUSED;
            case 1:
                return CouponStatus.SHARING;
            case 2:
                return CouponStatus.USED;
            case 3:
                return CouponStatus.EXPIRY;
            case 4:
                return CouponStatus.DELETED;
            case 5:
                return CouponStatus.INACTIVE;
            default:
                return CouponStatus.INACTIVE;
        }
    }
}
