/*
 * Pairs a recommended shop entry with an optional ShopDetail and exposes the entry's head picture,
 * logo and name to the view.
 */
package cn.alveria.module.shop.model;

import cn.alveria.model.shop.ShopDetail;
import cn.alveria.data.entity.shop.RecommendShopModel;

/**
 * Any getter returns "" while shopsBean is null. shopDetail is passed through and may be null.
 */
public class RecommendShopItem {
    private RecommendShopModel.ShopsBean shopsBean;
    private ShopDetail shopDetail;

    public RecommendShopItem(RecommendShopModel.ShopsBean shopsBean, ShopDetail shopDetail) {
        this.shopsBean = shopsBean;
        this.shopDetail = shopDetail;
    }

    public String getHeadPic() {
        // Only the bean itself is checked, so a null picture inside a non-null bean is returned as
        // null.
        return shopsBean == null ? "" : shopsBean.getHeadPic();
    }

    public String getShopLogo() {
        return shopsBean == null ? "" : shopsBean.getShopLogo();
    }

    public String getShopName() {
        return shopsBean == null ? "" : shopsBean.getShopName();
    }

    public ShopDetail getShopDetail() {
        return shopDetail;
    }
}
