/*
 * Wraps a collected shop from MyCollectionsModel for list display. Most getters pass shop fields
 * straight through, while hasCoupon and isHot turn raw numbers into flags.
 */
package cn.alveria.module.mine.item;

import cn.alveria.data.entity.account.MyCollectionsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 创建收藏列表项的信息
 * <p>
 * 实际上就是商家信息
 */

public class CollectionItem {
    private MyCollectionsModel.Shop shop;

    /**
     * Produces one item per shop, in the same order. The input list must not be null because it is
     * iterated directly.
     */
    public static List<CollectionItem> fromShops(List<MyCollectionsModel.Shop> shops) {
        List<CollectionItem> result = new ArrayList<>();
        for (MyCollectionsModel.Shop shop : shops) {
            result.add(new CollectionItem(shop));
        }
        return result;
    }

    public CollectionItem(MyCollectionsModel.Shop shop) {
        this.shop = shop;
    }

    public int getSid() {
        return shop.getSid();
    }

    /**
     * 店名
     */
    public String getName() {
        return shop.getName();
    }

    public String getLogo() {
        return shop.getLogo();
    }

    public String getHeadpic() {
        return shop.getHeadpic();
    }

    /**
     * 商家类型
     */
    public String getShopType() {
        return shop.getShopType();
    }

    /**
     * 人均消费
     */
    public String getPerCapita() {
        return shop.getPerCapita();
    }

    public String getTag() {
        return shop.getTag();
    }

    /**
     * 是否有优惠券
     **/
    public boolean hasCoupon() {
        // Only a positive value counts as having a coupon; 0 or a negative value means none.
        return shop.getCoupon() > 0;
    }

    /**
     * 用户数超过100视为热门
     */
    public boolean isHot() {
        // The comparison is strict, so a count of exactly 100 is not hot and 101 is.
        return shop.getUserCount() > 100;
    }

}
