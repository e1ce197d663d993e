package cn.alveria.module.guangguang.view;

import cn.alveria.module.guangguang.items.ShopItem;

import java.util.List;

/**
 * 热门店铺View接口
 */
public interface HotShopsView {
    /**
     * 显示店铺列表
     * @param shopItems 店铺列表
     */
    void showShops(List<ShopItem> shopItems);

    /**
     * 设置是否还有更多数据
     * @param hasMore 是否还有更多数据
     */
    void setHasMore(boolean hasMore);

    /**
     * 追加显示店铺列表
     * @param shops 店铺列表
     */
    void appendShops(List<ShopItem> shops);

    /**
     * 隐藏Loading
     */
    void hideLoading();

    /**
     * 显示Loading
     */
    void showLoading();

    /**
     * 隐藏无网络提示
     */
    void hideNetworkError();

    /**
     * 结束刷新
     */
    void finishRefresh();

    /**
     * 结束加载更多
     */
    void finishLoadMore();

    /**
     * 空数据提示
     */
    void onEmptyData();

    /**
     * 显示无网络提示
     */
    void showNetworkError();
}
