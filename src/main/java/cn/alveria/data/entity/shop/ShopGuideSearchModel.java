/*
 * Maps a response holding a shops array, with each element deserialized into the static nested
 * Shop class, whose fields are bound to JSON keys by @SerializedName and read through plain
 * getters and setters. Gson fills the fields directly, not through the accessors. Primitive int
 * and boolean fields read 0 or false when their key is absent, while String fields stay null.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopGuideSearchModel {

    /**
     * Explicitly null, which is also what Gson leaves when the shops key is missing, so callers
     * must check for null before iterating; an empty JSON array gives an empty list instead.
     */
    @Expose
    @SerializedName(value = "shops")
    private List<Shop> shops = null;

    public List<Shop> getShops() {
        return shops;
    }


    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }



    /**
     * Static, so it can be created on its own without an enclosing ShopGuideSearchModel; there is
     * one instance per element of the shops array.
     */
    public static class Shop {

        /**
         * A missing sid key leaves 0, which the class cannot tell apart from a real id of 0.
         */
        @Expose
        @SerializedName(value = "sid")
        private int sid;
        @Expose
        @SerializedName(value = "name")
        private String name;
        @Expose
        @SerializedName(value = "addr")
        private String addr;
        @Expose
        @SerializedName(value = "tel")
        private String tel;
        /**
         * Kept as a String rather than a number, so any parsing or formatting of the perCapita
         * value is left to callers.
         */
        @Expose
        @SerializedName(value = "perCapita")
        private String perCapita;
        /**
         * headPics and headPic are separate keys, and nothing here derives one from the other.
         */
        @Expose
        @SerializedName(value = "headPics")
        private String headPics;
        @Expose
        @SerializedName(value = "headPic")
        private String headPic;
        /**
         * Coordinates arrive as Strings, so callers must parse them and handle null or non-numeric
         * text before any numeric use. Two separate pairs are kept, the plain pair and the
         * GD-suffixed pair, with no conversion between them.
         */
        @Expose
        @SerializedName(value = "longitude")
        private String longitude;
        @Expose
        @SerializedName(value = "latitude")
        private String latitude;
        @Expose
        @SerializedName(value = "longitudeGD")
        private String longitudeGD;
        @Expose
        @SerializedName(value = "latitudeGD")
        private String latitudeGD;
        /**
         * A count stored as an int; an absent key yields 0.
         */
        @Expose
        @SerializedName(value = "userCount")
        private int userCount;
        //店铺logo
        @Expose
        @SerializedName(value = "logo")
        private String logo;
        /**
         * Held as a String, whereas ShopType.fromInt takes an int, so mapping this value to the
         * enum needs a parse first.
         */
        @Expose
        @SerializedName(value = "shopType")
        private String shopType;
        @Expose
        @SerializedName(value = "tag")
        private String tag;
        /**
         * pages, menus and shopBarrages are kept as raw Strings, and any structure inside them is
         * not parsed by this class.
         */
        @Expose
        @SerializedName(value = "pages")
        private String pages;
        //菜单
        @Expose
        @SerializedName(value = "menus")
        private String menus;
        /**
         * collected is a String while isCollection is a boolean; the class keeps both as received
         * and does not reconcile them.
         */
        @Expose
        @SerializedName(value = "collected")
        private String collected;
        /**
         * An int rather than a list, reading 0 when absent.
         */
        @Expose
        @SerializedName(value = "coupon")
        private int coupon;
        //boss头像
        @Expose
        @SerializedName(value = "bossImage")
        private String bossImage;
        @Expose
        @SerializedName(value = "bossLogo")
        private String bossLogo;
        /**
         * The JSON key keeps the "is" prefix. Gson binds by this name, so the accessor pair
         * isCollection and setCollection has no effect on parsing.
         */
        @Expose
        @SerializedName(value = "isCollection")
        private boolean isCollection;
        @Expose
        @SerializedName(value = "collectUserCount")
        private int collectUserCount;
        /**
         * large and selection are plain ints with no range check, and read 0 when absent.
         */
        @Expose
        @SerializedName(value = "large")
        private int large;
        @Expose
        @SerializedName(value = "shopBarrages")
        private String shopBarrages;
        @Expose
        @SerializedName(value = "selection")
        private int selection;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getPerCapita() {
            return perCapita;
        }

        public void setPerCapita(String perCapita) {
            this.perCapita = perCapita;
        }

        public String getHeadPics() {
            return headPics;
        }

        public void setHeadPics(String headPics) {
            this.headPics = headPics;
        }

        public String getHeadPic() {
            return headPic;
        }

        public void setHeadPic(String headPic) {
            this.headPic = headPic;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitudeGD() {
            return longitudeGD;
        }

        public void setLongitudeGD(String longitudeGD) {
            this.longitudeGD = longitudeGD;
        }

        public String getLatitudeGD() {
            return latitudeGD;
        }

        public void setLatitudeGD(String latitudeGD) {
            this.latitudeGD = latitudeGD;
        }

        public int getUserCount() {
            return userCount;
        }

        public void setUserCount(int userCount) {
            this.userCount = userCount;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getPages() {
            return pages;
        }

        public void setPages(String pages) {
            this.pages = pages;
        }

        public String getMenus() {
            return menus;
        }

        public void setMenus(String menus) {
            this.menus = menus;
        }

        public String getCollected() {
            return collected;
        }

        public void setCollected(String collected) {
            this.collected = collected;
        }

        public int getCoupon() {
            return coupon;
        }

        public void setCoupon(int coupon) {
            this.coupon = coupon;
        }

        public String getBossImage() {
            return bossImage;
        }

        public void setBossImage(String bossImage) {
            this.bossImage = bossImage;
        }

        public String getBossLogo() {
            return bossLogo;
        }

        public void setBossLogo(String bossLogo) {
            this.bossLogo = bossLogo;
        }

        public boolean isCollection() {
            return isCollection;
        }

        public void setCollection(boolean collection) {
            isCollection = collection;
        }

        public int getCollectUserCount() {
            return collectUserCount;
        }

        public void setCollectUserCount(int collectUserCount) {
            this.collectUserCount = collectUserCount;
        }

        public int getLarge() {
            return large;
        }

        public void setLarge(int large) {
            this.large = large;
        }

        public String getShopBarrages() {
            return shopBarrages;
        }

        public void setShopBarrages(String shopBarrages) {
            this.shopBarrages = shopBarrages;
        }

        public int getSelection() {
            return selection;
        }

        public void setSelection(int selection) {
            this.selection = selection;
        }
    }
}
