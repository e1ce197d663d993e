/*
 * Holds one menu of a shop page with a name, a click type, a topic id and two urls, the same
 * fields each ShopChildMenu has, plus the entries listed beneath it. Setters store values as given
 * and getters return them unchanged; getChildMenus hands back the very list passed to
 * setChildMenus, or null if it was never set.
 */
package cn.alveria.model.shop;

import java.util.List;

/**
 * A menu of a shop page: like its entries, plus the entries under it.
 */
public class ShopMenu {

    private String name;
    private int clickType;
    private String topicId;
    private String outUrl;
    private String appUrl;
    private List<ShopChildMenu> childMenus;

    public void setName(String name) {
        this.name = name;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setOutUrl(String outUrl) {
        this.outUrl = outUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setChildMenus(List<ShopChildMenu> childMenus) {
        this.childMenus = childMenus;
    }

    public String getName() {
        return name;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getOutUrl() {
        return outUrl;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public List<ShopChildMenu> getChildMenus() {
        return childMenus;
    }
}
