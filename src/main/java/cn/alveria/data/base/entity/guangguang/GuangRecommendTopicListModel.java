/*
 * Wraps the list of recommended topic items read from the JSON key objects. Each item is a nested
 * bean filled by field name, and the list stays null when the key is absent.
 */
package cn.alveria.data.base.entity.guangguang;

import java.util.List;

public class GuangRecommendTopicListModel {

    private List<RecommendTopicItem> objects;

    public List<RecommendTopicItem> getObjects() {
        return objects;
    }

    public void setObjects(List<RecommendTopicItem> objects) {
        this.objects = objects;
    }

    /**
     * Uses the same field names as GuangAdsModel.RecommendThemes, and a missing key leaves a field
     * null, or false for hasCoupon.
     */
    public static class RecommendTopicItem {

        private String name;
        private String desc;
        private String image;
        /**
         * backgroundImg, themeShops and themes are Strings here, not Object. So Gson turns a JSON
         * number or boolean into its text, such as 3 into "3", but cannot read a JSON object or
         * array under these keys.
         */
        private String backgroundImg;
        private String sid;
        private String shareUrl;
        /**
         * Defaults to false when the key is missing from the JSON.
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
}
