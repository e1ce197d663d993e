package cn.alveria.module.coupon.widget.viewholder;

import cn.alveria.module.coupon.model.CouponItem;

/**
 * Told which coupon of a coupon strip was tapped, with its adapter position.
 */
public interface CouponItemListener {
    void onItemClick(CouponItem item, int pos);
}
