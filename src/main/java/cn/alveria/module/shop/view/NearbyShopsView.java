/*
 * Declares the callbacks that show a list of AroundmeShopItem, toggle a loading indicator, and
 * report that the network is unavailable.
 */
package cn.alveria.module.shop.view;

import cn.alveria.module.shop.model.AroundmeShopItem;

import java.util.List;

public interface NearbyShopsView {

    void showShops(List<AroundmeShopItem> shops);

    void showLoading();

    void hideLoading();

    void showNetworkUnavailable();


}
