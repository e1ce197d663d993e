/*
 * Reduces two different shop sources to plain name and id pairs. Numeric ids are turned into
 * strings with String.valueOf, so both factories produce the same item shape.
 */
package cn.alveria.module.mine.item;

import cn.alveria.data.entity.shop.AroundmeNearbyModel;
import cn.alveria.data.entity.user.LastestUserTraceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建商家信息
 */

public class ShopItem {
    private String shopId;
    private String name;

    public static List<ShopItem> fromUserTrace(LastestUserTraceModel traceModel) {
        List<ShopItem> result = new ArrayList<>();
        // A null model yields an empty list, but a non-null model must return a non-null check-in
        // list.
        if (traceModel != null) {
            for (LastestUserTraceModel.CheckinsBean checkin : traceModel.getCheckins()) {
                result.add(new ShopItem(checkin.getShopName(), String.valueOf(checkin.getShopSid())));
            }
        }
        return result;
    }

    /**
     * A null list yields an empty result. Each nearby entry maps its name and numeric id in list
     * order.
     */
    public static List<ShopItem> fromNearby(List<AroundmeNearbyModel> nearbyModels) {
        List<ShopItem> result = new ArrayList<>();
        if (nearbyModels != null) {
            for (AroundmeNearbyModel trace : nearbyModels) {
                result.add(new ShopItem(trace.getName(), String.valueOf(trace.getId())));
            }
        }
        return result;
    }

    /**
     * The argument order is name first, then id, and both factories pass them in that order.
     */
    public ShopItem(String name, String shopId) {
        this.name = name;
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public String getShopId() {
        return shopId;
    }
}
