/*
 * Holds a list of RecommendTopicItem entries, each a nested class of plain fields: a name,
 * description, images, id, share link, coupon flag and two extra strings. The list and every
 * String start null, and the getters return stored references unchanged.
 */
package cn.alveria.data.entity.guangguang;

import java.util.List;

public class GuangRecommendTopicListModel {
    private List<RecommendTopicItem> objects;

    /**
     * Mirrors GuangAdsModel.RecommendThemes field for field, but types backgroundImg, themeShops
     * and themes as String instead of Object. A JSON object or array under those keys would not
     * fit a String field.
     */
    public static class RecommendTopicItem {
        private String name;
        private String desc;
        private String image;
        private String sid;
        private String backgroundImg;
        private String shareUrl;
        /**
         * Because this is a primitive, it reads false when never set rather than null.
         */
        private boolean hasCoupon;
        private String themeShops;
        private String themes;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(String backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public boolean isHasCoupon() {
            return hasCoupon;
        }

        public void setHasCoupon(boolean hasCoupon) {
            this.hasCoupon = hasCoupon;
        }

        public String getThemeShops() {
            return themeShops;
        }

        public void setThemeShops(String themeShops) {
            this.themeShops = themeShops;
        }

        public String getThemes() {
            return themes;
        }

        public void setThemes(String themes) {
            this.themes = themes;
        }
    }

    /**
     * Returns null until setObjects runs.
     */
    public List<RecommendTopicItem> getObjects() {
        return objects;
    }

    public void setObjects(List<RecommendTopicItem> objects) {
        this.objects = objects;
    }
}
