package cn.alveria.module.shop.view;

import cn.alveria.module.shop.model.AroundmeShopItem;

import java.util.List;

public interface NearbyShopsView {

    void showSearchItems(List<AroundmeShopItem> shops);

    void hideBackground();

    void showBackground();

    void resetSearch();


}
