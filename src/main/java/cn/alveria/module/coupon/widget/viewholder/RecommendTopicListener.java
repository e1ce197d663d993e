package cn.alveria.module.coupon.widget.viewholder;

import cn.alveria.module.coupon.model.CouponOperatorItem;

/**
 * Told which checked coupon of the operator's list was tapped.
 */
public interface RecommendTopicListener {
    void onItemClick(CouponOperatorItem item);
}
