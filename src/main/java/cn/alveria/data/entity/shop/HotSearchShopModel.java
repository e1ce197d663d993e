/*
 * Gson reads the "shops" array into Shop entries that carry only a name.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shops searched most near a location.
 */
public class HotSearchShopModel {

    @Expose
    @SerializedName("shops")
    private List<Shop> shops;

    public List<Shop> getShops() {
        return shops;
    }

    /**
     * One shop.
     */
    public static class Shop {

        /**
         * This is the only field a Shop carries, so nothing here identifies the shop beyond its
         * name.
         */
        @Expose
        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }
    }
}
