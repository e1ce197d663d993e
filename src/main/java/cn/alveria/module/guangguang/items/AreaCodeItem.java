package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangAdsModel;

/**
 * The type Area code item.
 */
public class AreaCodeItem {

    /**
     * May be null; each getter then returns an empty string rather than failing.
     */
    private GuangAdsModel.AreaCodesBean areaCode;

    /**
     * Instantiates a new Area code item.
     *
     * @param areaCode the area code
     */
    public AreaCodeItem(GuangAdsModel.AreaCodesBean areaCode) {
        this.areaCode = areaCode;
    }

    /**
     * Gets img url.
     *
     * @return the img url
     */
    public String getImgUrl() {
        // Only a null wrapped bean is guarded; a null image URL from the bean still comes back as
        // null.
        return areaCode == null ? "" : areaCode.getImgUrl();
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return areaCode == null ? "" : areaCode.getName();
    }

    /**
     * Gets encoding.
     *
     * @return the encoding
     */
    public String getEncoding() {
        return areaCode == null ? "" : areaCode.getEncoding();
    }
}
