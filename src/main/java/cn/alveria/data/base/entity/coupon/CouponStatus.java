/*
 * Maps six coupon states to the integer codes 0 through 5, and back again through fromInt.
 */
package cn.alveria.data.base.entity.coupon;

import android.support.annotation.Keep;

@Keep
public enum CouponStatus {

	UNUSED(0),
	SHARING(1),
	USED(2),
	EXPIRY(3),
	DELETED(4),
	INACTIVE(5);

	private int code;

	private CouponStatus(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public static CouponStatus fromInt(int code) {
		switch (code) {
			case 0:
				return UNUSED;
			case 1:
				return SHARING;
			case 2:
				return USED;
			case 3:
				return EXPIRY;
			case 4:
				return DELETED;
			case 5:
				return INACTIVE;
			// Any code outside 0 to 5, such as 9 or -1, decodes as INACTIVE, the same as code 5.
			default:
				return INACTIVE;
		}
	}
}
