/*
 * Maps a mall guide reply into a two-level tree: a list of Floor records, each with its own list
 * of Shop records. Gson fills every field from the key in its @SerializedName. The getters return
 * the stored lists themselves rather than copies, so a change made through one getter's result is
 * seen by every later caller.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A mall's guide: its floors and the shops on each.
 */
public class SiteGuideModel {

    /**
     * Null when the reply has no "floors" key; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName("floors")
    private List<Floor> floors;

    public List<Floor> getFloors() {
        return floors;
    }

    /**
     * One floor.
     */
    public static class Floor {

        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("name")
        private String name;
        /**
         * Read as the server sends it; nothing here checks it against the size of shops, so the
         * two can differ.
         */
        @Expose
        @SerializedName("shopCount")
        private int shopCount;
        @Expose
        @SerializedName("shops")
        private List<Shop> shops;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public int getShopCount() {
            return shopCount;
        }

        public List<Shop> getShops() {
            return shops;
        }
    }

    /**
     * One shop on a floor.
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
        @SerializedName("tag")
        private String tag;
        /**
         * Kept as a String, so no numeric parsing or rounding happens here.
         */
        @Expose
        @SerializedName("perCapita")
        private String perCapita;
        /**
         * An int as sent; a missing key leaves 0.
         */
        @Expose
        @SerializedName("coupon")
        private int coupon;
        @Expose
        @SerializedName("userCount")
        private int userCount;
        @Expose
        @SerializedName("selection")
        private int selection;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }

        public String getTag() {
            return tag;
        }

        public String getPerCapita() {
            return perCapita;
        }

        public int getCoupon() {
            return coupon;
        }

        public int getUserCount() {
            return userCount;
        }

        public int getSelection() {
            return selection;
        }
    }
}
