/*
 * Wraps shop-guide search results for display, and each getter reads straight from the wrapped
 * shop. fromSearchShops builds one wrapper per result, in order.
 */
package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.ShopGuideSearchModel;

import java.util.ArrayList;
import java.util.List;

public class ShopGuideSearchItem {
    private ShopGuideSearchModel.Shop shop;

    public static List<ShopGuideSearchItem> fromSearchShops(List<ShopGuideSearchModel.Shop> shops) {
        List<ShopGuideSearchItem> items = new ArrayList<>();
        // There is no null check, so a null list makes the for-each throw NullPointerException.
        for (ShopGuideSearchModel.Shop shop : shops) {
            items.add(new ShopGuideSearchItem(shop));
        }
        return items;
    }

    public ShopGuideSearchItem(ShopGuideSearchModel.Shop shop) {
        this.shop = shop;
    }

    public int getSid() {
        return shop.getSid();
    }

    public int getCoupon() {
        return shop.getCoupon();
    }

    public int getUserCount() {
        return shop.getUserCount();
    }

    public String getName() {
        return shop.getName();
    }

    public String getLogo() {
        return shop.getLogo();
    }

    public String getPerCapita() {
        return shop.getPerCapita();
    }

    public String getTag() {
        // A missing tag becomes "" so the view can bind it without a check.
        return shop.getTag() != null ? shop.getTag() : "";
    }

    public int getSelection() {
        return shop.getSelection();
    }
}
