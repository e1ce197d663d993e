/*
 * Order list view contract that adds nothing to IncrementalView over lists of OrderItem.
 */
package cn.alveria.module.mine.view;

import cn.alveria.c.a.view.IncrementalView;
import cn.alveria.module.mine.item.OrderItem;

import java.util.List;

public interface MyOrderMvpView extends IncrementalView<List<OrderItem>> {
}
