package cn.alveria.module.shop.model;

import android.text.TextUtils;

/**
 * One shop of a mall guide as ShopGuideViewHolder shows it: the floor header on the first shop of
 * a floor, the shop's logo, name, tag, coupons, visitors, spending per head and selection mark.
 */
public class ShopGuideSite {
    private final SiteGuideShopItem item;

    public ShopGuideSite(SiteGuideShopItem item) {
        this.item = item;
    }

    public boolean isShowFloor() {
        return item.isFirstInFloor();
    }

    public String getFloor() {
        return item.getName();
    }

    public int getSiteCount() {
        return item.getShopCount();
    }

    public int getId() {
        return item.getShopSid();
    }

    public String getName() {
        return item.getShopName();
    }

    public String getImageUrl() {
        return item.getLogo();
    }

    public String getTag() {
        return item.getTag();
    }

    public int getDiscountCount() {
        return item.getCoupon();
    }

    public int getHotness() {
        return item.getUserCount();
    }

    /**
     * Null when the shop names no spending per head, so the line is hidden.
     */
    public String getConsumption() {
        return TextUtils.isEmpty(item.getPerCapita()) ? null : item.getPerCapita();
    }

    public int getChoiceness() {
        return item.getSelection();
    }
}
