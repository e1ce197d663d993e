/*
 * Splits coupons into a nearby list and an other list, and adds a flag that tells whether any
 * pre-downloadable coupons exist. Both lists start null and are only replaced as a whole by their
 * setters. The flag defaults to false.
 */
package cn.alveria.data.base.entity.coupon;

import cn.alveria.data.entity.coupon.CouponModel;

import java.util.List;

public class CouponsListModel {

	private List<CouponModel> otherCoupons;

	private List<CouponModel> nearbyCoupons;

	private boolean hasPredown;//是否有可预下载优惠券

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
