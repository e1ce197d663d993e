/*
 * Gson fills one theme page from the JSON: a header made of backgroundImg, name, desc, image and
 * shareUrl, plus a list of ThemeShopsBean entries under "themeShops". Each shop entry carries
 * display data (image, logo, name), an id kept as text and two per-entry flags. Primitive fields
 * default to false or 0 and strings and lists to null when their keys are missing.
 */
package cn.alveria.data.entity.guangguang;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A recommended theme: its header (background image, name, description) and its shops.
 */
public class GuangRecommendDetailModel {

    @Expose
    @SerializedName("backgroundImg")
    private String backgroundImg;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * This flag only tells whether the header should display the name; name itself is still filled
     * when the flag is false.
     */
    @Expose
    @SerializedName("nameIsShow")
    private boolean nameIsShow;
    @Expose
    @SerializedName("desc")
    private String desc;
    @Expose
    @SerializedName("image")
    private String image;
    @Expose
    @SerializedName("shareUrl")
    private String shareUrl;
    /**
     * The list may be null if the key is absent, so check it before iterating.
     */
    @Expose
    @SerializedName("themeShops")
    private List<ThemeShopsBean> themeShops;

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public String getName() {
        return name;
    }

    public boolean isNameIsShow() {
        return nameIsShow;
    }

    public String getDesc() {
        return desc;
    }

    public String getImage() {
        return image;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public List<ThemeShopsBean> getThemeShops() {
        return themeShops;
    }

    /** A shop of the theme, with the reader's collection mark and its coupon mark. */
    public static class ThemeShopsBean {
        @Expose
        @SerializedName("image")
        private String image;
        @Expose
        @SerializedName("shopLogo")
        private String shopLogo;
        @Expose
        @SerializedName("shopName")
        private String shopName;
        /**
         * shopId is text here, while RecommendShopModel carries shopSid as an int, so matching a
         * shop across the two needs a conversion.
         */
        @Expose
        @SerializedName("shopId")
        private String shopId;
        @Expose
        @SerializedName("shopCategory3")
        private String shopCategory3;
        /**
         * collection and hasCoupon are separate booleans from separate keys, and either defaults
         * to false when missing.
         */
        @Expose
        @SerializedName("collection")
        private boolean collection;
        @Expose
        @SerializedName("hasCoupon")
        private boolean hasCoupon;
        /**
         * userCount is an int and reads 0 when the key is absent, which cannot be told apart from
         * a real zero.
         */
        @Expose
        @SerializedName("userCount")
        private int userCount;
        @Expose
        @SerializedName("desc")
        private String desc;

        public String getImage() {
            return image;
        }

        public String getShopLogo() {
            return shopLogo;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopId() {
            return shopId;
        }

        public String getShopCategory3() {
            return shopCategory3;
        }

        public boolean isCollection() {
            return collection;
        }

        public boolean isHasCoupon() {
            return hasCoupon;
        }

        public int getUserCount() {
            return userCount;
        }

        public String getDesc() {
            return desc;
        }
    }
}
