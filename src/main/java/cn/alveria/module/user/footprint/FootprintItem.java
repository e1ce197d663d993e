/*
 * Wraps one footprint model for display and reads its id, track time and shop fields on demand.
 * getShopType and getShopTag turn null into "". The other getters return the model's values as
 * they are.
 */
package cn.alveria.module.user.footprint;

import cn.alveria.data.entity.user.UserFootprintsModel;

public class FootprintItem {
    protected UserFootprintsModel footprint;

    /**
     * Package-private, so items are built only by FootprintItemLoader.createFootprintItem or by
     * subclasses in this package.
     */
    FootprintItem(UserFootprintsModel footprintsModel) {
        this.footprint = footprintsModel;
    }

    public String getSid() {
        return footprint.getSid();
    }

    public String getShopSid() {
        // Each shop getter dereferences getShopVo, so the model must carry a shop.
        return footprint.getShopVo().getSid();
    }

    public String getShopLogo() {
        return footprint.getShopVo().getLogo2();
    }

    public String getShopType() {
        return footprint.getShopVo().getShopType() == null ? "" : footprint.getShopVo().getShopType();
    }

    public String getShopName() {
        return footprint.getShopVo().getName();
    }

    public String getShopTag() {
        return footprint.getShopVo().getTag() == null ? "" : footprint.getShopVo().getTag();
    }

    public long getTrackTime() {
        return footprint.getTrackTime();
    }
}
