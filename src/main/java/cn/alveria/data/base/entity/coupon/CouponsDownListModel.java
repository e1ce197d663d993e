/*
 * Wraps one list of coupon models, and the list stays null until setObjects is called.
 */
package cn.alveria.data.base.entity.coupon;

import cn.alveria.data.entity.coupon.CouponModel;

import java.util.List;

/**
 * 已下载优惠券Model
 */
public class CouponsDownListModel {

	private List<CouponModel> objects;

	public List<CouponModel> getObjects() {
		return objects;
	}

	public void setObjects(List<CouponModel> objects) {
		this.objects = objects;
	}
}
