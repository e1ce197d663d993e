package cn.alveria.model.shop;

/**
 * An app a shop offers: its id, name, icon, url and the shop it belongs to.
 */
public class ShopApp {

    private int appSid;
    private String appName;
    private String icon;
    private String url;
    private String shopSid;

    public void setAppSid(int appSid) {
        this.appSid = appSid;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setShopSid(String shopSid) {
        this.shopSid = shopSid;
    }
}
