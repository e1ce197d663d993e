/*
 * Wraps one string id for a resent coupon behind a getter and setter.
 */
package cn.alveria.data.base.entity.coupon;

public class CouponResendModel {

	/**
	 * 转增的优惠劵id
	 */
	private String resendId;

	public String getResendId() {
		return resendId;
	}

	public void setResendId(String resendId) {
		this.resendId = resendId;
	}
}
