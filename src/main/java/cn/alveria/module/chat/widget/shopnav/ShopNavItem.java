/*
 * Models one navigation entry. It is either a local entry with a drawable resource or a remote
 * shop app with a logo URL and a link. fromApps converts each app of a ShopsAppsModel into a
 * remote entry in the same order. Each app link gets the shop's id as a shopId query parameter
 * unless that parameter is already present.
 */
package cn.alveria.module.chat.widget.shopnav;

import android.net.Uri;
import android.text.TextUtils;

import cn.alveria.data.entity.shop.ShopsAppsModel;

import java.util.LinkedList;
import java.util.List;

class ShopNavItem {
    private boolean remoteIcon;
    // icon id
    private int iconRes;
    // icon url
    private String iconUrl;
    // label
    private String label;
    // click link
    private String url;

    private boolean enabled;

    private int appSid;

    private int shopSid;

    public static List<ShopNavItem> fromApps(ShopsAppsModel shopsAppsModel) {
        List<ShopNavItem> items = new LinkedList<>();
        for (ShopsAppsModel.AppsEntity item : shopsAppsModel.getApps()) {
            items.add(new ShopNavItem(item));
        }
        return items;
    }

    private ShopNavItem(ShopsAppsModel.AppsEntity appsEntity) {
        remoteIcon = true;
        this.iconUrl = appsEntity.getAppLogo();
        this.label = appsEntity.getAppName();
        this.url = appendShopId(appsEntity.getUrl(), appsEntity.getShopSid());
        this.appSid = appsEntity.getAppSid();
        this.shopSid = appsEntity.getShopSid();
        this.enabled = true;
    }

    private String appendShopId(String url, int shopSid) {
        // Empty links and a zero shop id leave the link unchanged.
        if (TextUtils.isEmpty(url) || shopSid == 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String shopId = uri.getQueryParameter("shopId");
        // An existing non-empty shopId parameter takes precedence over the app's shop id.
        if (!TextUtils.isEmpty(shopId)) {
            return url;
        }
        // Example: shop id 12 gives a link without a query a trailing ?shopId=12, and a link with
        // a query gains &shopId=12.
        return uri.buildUpon().appendQueryParameter("shopId", shopSid + "").build().toString();
    }

    /**
     * Local entries leave iconUrl and url null.
     */
    ShopNavItem(int iconRes, String label, boolean enabled) {
        this.remoteIcon = false;
        this.iconRes = iconRes;
        this.label = label;
        this.enabled = enabled;
    }

    public boolean isRemoteIcon() {
        return remoteIcon;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getUrl() {
        return url;
    }
}
