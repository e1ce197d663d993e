/*
 * Lists shop categories, each with a code string, a display name and a search icon resource id.
 * @Keep stops the constants from being removed or renamed when the build shrinks code. The first
 * and last constants, NOFRISTDATA and NOLASTDATA, carry a null code, an empty name and icon 0.
 */
package cn.alveria.module.shop.model;

import android.support.annotation.Keep;

import cn.alveria.business.AppResources;

@Keep
public enum ShopType {
    NOFRISTDATA(null, "", 0),
    STORE("16", "购物中心", AppResources.Drawable2.ic_place_shopping),
    DINING("4", "餐厅", AppResources.Drawable2.ic_place_dining),
    /**
     * A code can hold several comma-separated values, as here.
     */
    COFFEE("2,3", "咖啡茶馆", AppResources.Drawable2.ic_place_coffee),
    BAR("1", "酒吧", AppResources.Drawable2.bar),
    ENTERTAINMENT("6", "休闲娱乐", AppResources.Drawable2.ic_place_entertainment),
    BUILDING("10", "写字楼", AppResources.Drawable2.ic_place_company),
    HOME("11", "住宅小区", AppResources.Drawable2.ic_place_home),
    SCENIC("8", "市场门店", AppResources.Drawable2.ic_place_store),
    MIME("15,9", "景区", AppResources.Drawable2.ic_place_mime),
    HOTEL("5", "酒店住宿", AppResources.Drawable2.ic_place_hotel),
    SCHOOL("12,7,17", "学校文体", AppResources.Drawable2.ic_place_school),
    /**
     * OTHER has an empty code rather than null.
     */
    OTHER("", "全部", AppResources.Drawable2.ic_place_other),
    NOLASTDATA(null, "", 0);

    private String code;
    private String name;
    private int searchTypeIcon;

    ShopType(String code, String name, int searchTypeIcon) {
        this.code = code;
        this.name = name;
        this.searchTypeIcon = searchTypeIcon;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getSearchTypeIcon() {
        return searchTypeIcon;
    }
}
