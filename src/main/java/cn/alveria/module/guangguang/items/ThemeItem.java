package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangAdsModel;

/**
 * The type Theme item.
 */
public class ThemeItem {

    /**
     * May be null; getters then return an empty string and hasCoupon returns false.
     */
    private GuangAdsModel.RecommendThemes theme;

    /**
     * Instantiates a new Theme item.
     *
     * @param theme the theme
     */
    public ThemeItem(GuangAdsModel.RecommendThemes theme) {
        this.theme = theme;
    }


    /**
     * Gets image.
     *
     * @return the image
     */
    public String getImage() {
        return theme == null ? "" : theme.getImage();
    }

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return theme == null ? "" : theme.getName();
    }

    /**
     * Gets sid.
     *
     * @return the sid
     */
    public String getSid() {
        return theme == null ? "" : theme.getSid();
    }

    /**
     * Has coupon boolean.
     *
     * @return the boolean
     */
    public boolean hasCoupon() {
        // A null theme counts as having no coupon.
        return theme == null ? false : theme.isHasCoupon();
    }
}
