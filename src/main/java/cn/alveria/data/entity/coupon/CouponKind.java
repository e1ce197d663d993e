/*
 * Maps integer coupon-type codes to enum constants and back: getCode gives each constant's code,
 * and fromInt reverses that.
 */
package cn.alveria.data.entity.coupon;

import android.support.annotation.Keep;

@Keep
public enum CouponKind {
    //0 平台优惠 1 现金券 2折扣 打折券
    GENERAL(0), CASH(1), DISCOUNT(2);

    private int code;

    private CouponKind(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Unknown codes fall back to GENERAL, so fromInt(7) and fromInt(-1) both return the same
     * constant as fromInt(0).
     */
    public static CouponKind fromInt(int code) {
        switch (code) {
            case 0:
                return CouponKind.GENERAL;
            case 1:
                return CouponKind.CASH;
            case 2:
                return CouponKind.DISCOUNT;
            default:
                return CouponKind.GENERAL;
        }
    }
}
