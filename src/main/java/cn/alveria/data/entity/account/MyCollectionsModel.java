/*
 * Gson target for a page of collected shops: the shops list holds one Shop per entry, and each
 * Shop is a read-only record of the fields the server sends. The @Expose marks matter only to a
 * Gson instance that excludes fields without them.
 */
package cn.alveria.data.entity.account;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the shops the user collected.
 */
public class MyCollectionsModel {

    @Expose
    @SerializedName("shops")
    private List<Shop> shops;

    /**
     * Returns the parsed list itself, or null when the reply has no shops key; an empty JSON array
     * gives an empty list.
     */
    public List<Shop> getShops() {
        return shops;
    }

    /**
     * One collected shop.
     */
    public static class Shop {

        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("logo")
        private String logo;
        @Expose
        @SerializedName("headpic")
        private String headpic;
        @Expose
        @SerializedName("shopType")
        private String shopType;
        @Expose
        @SerializedName("perCapita")
        private String perCapita;
        @Expose
        @SerializedName("tag")
        private String tag;
        /**
         * Numeric fields are primitive ints, so a missing or null value reads as 0 and cannot be
         * told apart from a real zero.
         */
        @Expose
        @SerializedName("coupon")
        private int coupon;
        @Expose
        @SerializedName("userCount")
        private int userCount;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getHeadpic() {
            return headpic;
        }

        public String getShopType() {
            return shopType;
        }

        public String getPerCapita() {
            return perCapita;
        }

        public String getTag() {
            return tag;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
