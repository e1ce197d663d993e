/*
 * Maps each coupon kind to a fixed integer code, and back again through fromInt.
 */
package cn.alveria.data.base.entity.coupon;

import android.support.annotation.Keep;

@Keep
public enum CouponKind {

	GENERAL(0),
	CASH(1),
	DISCOUNT(2);

	private int code;

	private CouponKind(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static CouponKind fromInt(int code) {
		switch (code) {
			case 0:
				return GENERAL;
			case 1:
				return CASH;
			case 2:
				return DISCOUNT;
			// Any other code, such as 7 or -1, decodes as GENERAL, the same as 0, so decoding
			// never throws.
			default:
				return GENERAL;
		}
	}
}
