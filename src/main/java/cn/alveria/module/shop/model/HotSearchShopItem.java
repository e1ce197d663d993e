/*
 * Wraps hot-search shop entries so views read only their name, with fromShops building one wrapper
 * per entry in order.
 */
package cn.alveria.module.shop.model;

import cn.alveria.data.entity.shop.HotSearchShopModel;

import java.util.ArrayList;
import java.util.List;

public class HotSearchShopItem {

    private HotSearchShopModel.Shop shop;

    public static List<HotSearchShopItem> fromShops(List<HotSearchShopModel.Shop> shops) {
        List<HotSearchShopItem> results = new ArrayList<>();
        // A null input gives an empty list.
        if (shops != null) {
            for (HotSearchShopModel.Shop shop : shops) {
                results.add(new HotSearchShopItem(shop));
            }
        }
        return results;
    }

    public HotSearchShopItem(HotSearchShopModel.Shop shop) {
        this.shop = shop;
    }

    public String getName() {
        // Reads through to the wrapped shop on each call, so the shop must be non-null.
        return shop.getName();
    }
}
