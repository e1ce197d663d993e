/*
 * Maps a reply whose "shop" key wraps one Shop record with its id, name, address and user count;
 * Gson fills the private fields by their serialized names, and the class only exposes them for
 * reading.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A shop's basic information.
 */
public class ShopsBasicModel {

    /**
     * Null when the reply omits "shop"; getShop returns that null as it is.
     */
    @Expose
    @SerializedName("shop")
    private Shop shop;

    public Shop getShop() {
        return shop;
    }

    /**
     * The shop.
     */
    public static class Shop {

        @Expose
        @SerializedName("sid")
        private int sid;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("addr")
        private String addr;
        @Expose
        @SerializedName("userCount")
        private int userCount;

        public int getSid() {
            return sid;
        }

        public String getName() {
            return name;
        }

        public String getAddr() {
            return addr;
        }

        public int getUserCount() {
            return userCount;
        }
    }
}
