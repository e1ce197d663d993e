/*
 * Turns one SiteCouponInfo page into CouponItemModels plus its have-more flag. The constructor is
 * private, so instances come only from of.
 */
package cn.alveria.module.coupon.model;

import cn.alveria.data.entity.coupon.CouponModel;
import cn.alveria.data.entity.coupon.SiteCouponInfo;

import java.util.ArrayList;
import java.util.List;

public class CouponListModel {
    private List<CouponItemModel> items = new ArrayList<>();
    private boolean haveMore = false;

    private CouponListModel(List<CouponItemModel> items, boolean haveMore) {
        this.items = items;
        this.haveMore = haveMore;
    }

    public static CouponListModel of(SiteCouponInfo siteCouponInfo) {
        List<CouponItemModel> newItems = new ArrayList<>();
        // One CouponItemModel per shop coupon, kept in source order.
        for (CouponModel model : siteCouponInfo.getShopCoupons()) {
            newItems.add(new CouponItemModel(model));
        }
        return new CouponListModel(newItems, siteCouponInfo.isHaveMore());
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<CouponItemModel> getItems() {
        return items;
    }

}
