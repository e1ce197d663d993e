package cn.alveria.module.mine.widget;

import cn.alveria.module.mine.item.OrderItem;

/**
 * 订单项点击监听器
 */
public interface ItemClickListener {

    /**
     * 当item被点击
     */
    void onItemClick(OrderItem item, int position);
}
