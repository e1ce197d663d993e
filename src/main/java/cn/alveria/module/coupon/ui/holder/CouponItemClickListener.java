/*
 * Callback for a tapped coupon row, given its model and adapter position.
 */
package cn.alveria.module.coupon.ui.holder;

import cn.alveria.module.coupon.model.CouponItemModel;

public interface CouponItemClickListener {
    void onItemClick(CouponItemModel coupon, int position);

}
