/*
 * Holds the JSON reply that lists a shop's apps, as Gson maps it. The outer object carries one
 * list under "apps", and each AppsEntity carries its ids, name, pictures and link under the keys
 * named in @SerializedName. There are no setters, so the values come only from deserialization.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The apps a shop offers.
 */
public class ShopsAppsModel {

    /**
     * Stays null when the reply has no "apps" key, so callers must check it before iterating.
     */
    @Expose
    @SerializedName("apps")
    private List<AppsEntity> apps;

    public List<AppsEntity> getApps() {
        return apps;
    }

    /**
     * One app of the shop.
     */
    public static class AppsEntity {

        @Expose
        @SerializedName("appSid")
        private int appSid;
        @Expose
        @SerializedName("appName")
        private String appName;
        @Expose
        @SerializedName("appLogo")
        private String appLogo;
        @Expose
        @SerializedName("icon")
        private String icon;
        @Expose
        @SerializedName("url")
        private String url;
        /**
         * Id of the shop the app belongs to, separate from appSid; each reads 0 when its key is
         * missing.
         */
        @Expose
        @SerializedName("shopSid")
        private int shopSid;

        public int getAppSid() {
            return appSid;
        }

        public String getAppName() {
            return appName;
        }

        public String getAppLogo() {
            return appLogo;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public int getShopSid() {
            return shopSid;
        }
    }
}
