/*
 * Static helpers that write a toast helper and a shop repository straight into the fields of a
 * given MyOrderActivity, one field per call.
 */
package cn.alveria.module.mine.view;

import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ToastHelper;

/**
 * 依赖注入
 */
public final class MyOrderActivityInjector {

    public static void injectToaster(MyOrderActivity target, ToastHelper toaster) {
        target.toaster = toaster;
    }

    public static void injectOrderRepository(MyOrderActivity target, ShopRepository orderRepository) {
        target.orderRepository = orderRepository;
    }
}
