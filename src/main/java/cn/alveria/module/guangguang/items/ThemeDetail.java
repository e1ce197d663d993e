package cn.alveria.module.guangguang.items;

import cn.alveria.data.entity.guangguang.GuangRecommendDetailModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The type Theme detail.
 */
public class ThemeDetail {

    private ThemeHeader header;

    private List<ThemeShop> shops;

    /**
     * From theme detail.
     *
     * @param data the data
     * @return the theme detail
     */
    public static ThemeDetail from(GuangRecommendDetailModel data) {
        // The data must not be null: both the header and the shop list read from it directly.
        ThemeDetail detail = new ThemeDetail();
        detail.header = ThemeHeader.from(data);
        detail.shops = ThemeShop.listFrom(data);
        return detail;
    }

    /**
     * The type Theme header.
     */
    public static class ThemeHeader {
        /**
         * Values are copied from the model when built and are not null-checked, so any of them may
         * be null.
         */
        private String image;
        private String name;
        private String desc;
        private boolean nameIsShow;

        /**
         * From theme header.
         *
         * @param data the data
         * @return the theme header
         */
        public static ThemeHeader from(GuangRecommendDetailModel data) {
            ThemeHeader header = new ThemeHeader();
            // No defaults here: null fields from the model stay null in the header.
            header.name = data.getName();
            header.desc = data.getDesc();
            header.image = data.getBackgroundImg();
            header.nameIsShow = data.isNameIsShow();
            return header;
        }

        /**
         * Gets image.
         *
         * @return the image
         */
        public String getImage() {
            return image;
        }

        /**
         * Gets name.
         *
         * @return the name
         */
        public String getName() {
            return name;
        }

        /**
         * Gets desc.
         *
         * @return the desc
         */
        public String getDesc() {
            return desc;
        }

        /**
         * Is name show boolean.
         *
         * @return the boolean
         */
        public boolean isNameShow() {
            return nameIsShow;
        }
    }

    /**
     * The type Theme shop.
     */
    public static class ThemeShop {
        private String image;
        private String shopLogo;
        private String shopName;
        private String shopId;
        private String category;
        /**
         * The only mutable field, so the view can update collected state without rebuilding the
         * detail.
         */
        private boolean collection;
        private boolean hasCoupon;
        private boolean popular;
        private String desc;

        /**
         * List from list.
         *
         * @param data the data
         * @return the list
         */
        public static List<ThemeShop> listFrom(GuangRecommendDetailModel data) {
            List<ThemeShop> list = new ArrayList<>();
            // The shop list must not be null, otherwise the loop throws; an empty list gives an
            // empty result.
            List<GuangRecommendDetailModel.ThemeShopsBean> shops = data.getThemeShops();
            for (GuangRecommendDetailModel.ThemeShopsBean s : shops) {
                ThemeShop shop = new ThemeShop();
                shop.image = s.getImage();
                shop.shopLogo = s.getShopLogo();
                shop.shopName = s.getShopName();
                shop.shopId = s.getShopId();
                shop.collection = s.isCollection();
                shop.hasCoupon = s.isHasCoupon();
                // The category shown is taken from the model's third-level category field.
                shop.category = s.getShopCategory3();
                // Popular means strictly more than 100 users; exactly 100 is not popular.
                shop.popular = s.getUserCount() > 100;
                shop.desc = s.getDesc();
                list.add(shop);
            }
            return list;
        }

        /**
         * Gets image.
         *
         * @return the image
         */
        public String getImage() {
            return image;
        }

        /**
         * Gets shop logo.
         *
         * @return the shop logo
         */
        public String getShopLogo() {
            return shopLogo;
        }

        /**
         * Gets shop name.
         *
         * @return the shop name
         */
        public String getShopName() {
            return shopName;
        }

        /**
         * Gets shop id.
         *
         * @return the shop id
         */
        public String getShopId() {
            return shopId;
        }

        /**
         * Is collection boolean.
         *
         * @return the boolean
         */
        public boolean isCollection() {
            return collection;
        }

        /**
         * Sets collection.
         *
         * @param collection the collection
         */
        public void setCollection(boolean collection) {
            // Changes only this local copy; the model it was built from keeps its old value.
            this.collection = collection;
        }

        /**
         * Has coupon boolean.
         *
         * @return the boolean
         */
        public boolean hasCoupon() {
            return hasCoupon;
        }

        /**
         * Is popular boolean.
         *
         * @return the boolean
         */
        public boolean isPopular() {
            return popular;
        }

        /**
         * Gets category.
         *
         * @return the category
         */
        public String getCategory() {
            return category;
        }

        /**
         * Gets desc.
         *
         * @return the desc
         */
        public String getDesc() {
            return desc;
        }
    }

    /**
     * Gets header.
     *
     * @return the header
     */
    public ThemeHeader getHeader() {
        return header;
    }

    /**
     * Gets shops.
     *
     * @return the shops
     */
    public List<ThemeShop> getShops() {
        // Returns the list itself, not a copy, so changes made through it alter this detail.
        return shops;
    }
}
