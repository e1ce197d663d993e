package cn.alveria.module.mine.view;

import cn.alveria.module.mine.item.FriendItem;

import java.util.List;

public interface MyOrderListView {

    void showOrders(List<FriendItem> friends);

    /**
     * 显示异常提示
     */
    void showError(String msg);

    void showRetry();

    void hideLoading2();

    void showEmpty2();
}
