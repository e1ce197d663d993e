/*
 * Callback for a tapped used-coupon result row, given its notice model.
 */
package cn.alveria.module.coupon.ui.holder;

import cn.alveria.module.coupon.model.UsedCouponNoticeModel;

public interface CouponResultClickListener {
    void onItemClick(UsedCouponNoticeModel notice);

}
