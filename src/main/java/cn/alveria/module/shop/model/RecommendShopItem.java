package cn.alveria.module.shop.model;

import cn.alveria.model.shop.ShopDetail;
import cn.alveria.data.entity.shop.RecommendShopModel;

/**
 * Any getter returns "" while shopsBean is null. guideData is passed through and may be null.
 */
public class RecommendShopItem {
    private RecommendShopModel.ShopsBean shopsBean;
    private ShopDetail guideData;

    public RecommendShopItem(RecommendShopModel.ShopsBean shopsBean, ShopDetail guideData) {
        this.shopsBean = shopsBean;
        this.guideData = guideData;
    }

    /**
     * Only shopsBean being null is covered. A non-null bean can still yield null.
     */
    public String getHeadPic() {
        return shopsBean == null ? "" : shopsBean.getHeadPic();
    }

    public String getShopLogo() {
        return shopsBean == null ? "" : shopsBean.getShopLogo();
    }

    public String getShopName() {
        return shopsBean == null ? "" : shopsBean.getShopName();
    }

    public ShopDetail getGuideData() {
        return guideData;
    }
}
