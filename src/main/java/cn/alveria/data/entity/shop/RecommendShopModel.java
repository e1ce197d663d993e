/*
 * Gson reads a "shops" array into ShopsBean entries, each with an int shopSid, a name, a logo and
 * a head picture. The list stays null when its key is missing.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Shops recommended beside a shop.
 */
public class RecommendShopModel {

    @Expose
    @SerializedName("shops")
    private List<ShopsBean> shops;

    public List<ShopsBean> getShops() {
        return shops;
    }

    /**
     * One recommended shop.
     */
    public static class ShopsBean {

        /**
         * shopSid is an int, while GuangRecommendDetailModel keeps shopId as text.
         */
        @Expose
        @SerializedName("shopSid")
        private int shopSid;
        @Expose
        @SerializedName("shopName")
        private String shopName;
        @Expose
        @SerializedName("shopLogo")
        private String shopLogo;
        /**
         * The key is "headPic" in camel case, while AroundmeNearbyModel reads "headpic"; the
         * spelling must match exactly.
         */
        @Expose
        @SerializedName("headPic")
        private String headPic;

        public int getShopSid() {
            return shopSid;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getHeadPic() {
            return headPic;
        }
    }
}
