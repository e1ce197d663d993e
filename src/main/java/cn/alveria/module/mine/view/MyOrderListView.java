/*
 * View contract for a list of friend items, with error, refreshing, loading and empty states.
 */
package cn.alveria.module.mine.view;

import cn.alveria.module.mine.item.FriendItem;

import java.util.List;

public interface MyOrderListView {

    void showFriends(List<FriendItem> friends);

    /**
     * 显示异常提示
     */
    void showError(String msg);

    void showRefreshing();

    void showLoading();

    void showEmptyView();
}
