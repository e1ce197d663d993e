package cn.alveria.module.shop.model;

/**
 * The shop app (game) entry shown on the shop card: its icon, title, link, how many of the user's
 * apps it stands for, and whether the user has joined it.
 */
public class ShopAppInfo {
    private String icon;
    private String title;
    private String url;
    private int count;
    private String shopId;
    private String appType;
    private String appId;
    private boolean joined;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }
}
