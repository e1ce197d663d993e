/*
 * Models one page payload that is read purely by field name: the current city name and encoding, a
 * list of area entries, and lists of ads, topics and recommended themes. Each entry type is its
 * own static nested bean with only getters and setters. No code here links the lists to one
 * another or to the current city, and any list stays null when its key is absent.
 */
package cn.alveria.data.base.entity.guangguang;

import java.util.List;

public class GuangAdsModel {

    /**
     * Sits beside currentCity. AreaCodesBean has a field with the same name, encoding, but no code
     * here compares the two.
     */
    private String currentEncoding;

    private String currentCity;

    private List<AreaCodesBean> areaCodes;

    private List<Advts> advts;

    private List<Topics> topics;

    private List<RecommendThemes> recommendThemes;

    public List<Advts> getAdvts() {
        return advts;
    }

    public void setAdvts(List<Advts> advts) {
        this.advts = advts;
    }

    public List<Topics> getTopics() {
        return topics;
    }

    public void setTopics(List<Topics> topics) {
        this.topics = topics;
    }

    public List<RecommendThemes> getRecommendThemes() {
        return recommendThemes;
    }

    public void setRecommendThemes(List<RecommendThemes> recommendThemes) {
        this.recommendThemes = recommendThemes;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public String getCurrentEncoding() {
        return currentEncoding;
    }

    public void setCurrentEncoding(String currentEncoding) {
        this.currentEncoding = currentEncoding;
    }

    public List<AreaCodesBean> getAreaCodes() {
        return areaCodes;
    }

    public void setAreaCodes(List<AreaCodesBean> areaCodes) {
        this.areaCodes = areaCodes;
    }

    /**
     * One area entry, made of a display name, an image string and an encoding string.
     */
    public static class AreaCodesBean {

        private String imgUrl;
        private String name;
        private String encoding;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEncoding() {
            return encoding;
        }

        public void setEncoding(String encoding) {
            this.encoding = encoding;
        }
    }

    /**
     * One recommended theme with name, description, image, sid and share URL strings, plus a
     * hasCoupon flag that defaults to false.
     */
    public static class RecommendThemes {

        private String name;
        private String desc;
        private String image;
        /**
         * backgroundImg, themeShops and themes are typed Object. Gson therefore fills them with
         * whatever JSON shape arrives, for example a String for text, a Double for a number, a map
         * for an object or a list for an array. Code reading them must check the runtime type
         * before casting.
         */
        private Object backgroundImg;
        /**
         * Held as a string here, while ChoicenessTopicInfoModel keeps its sid as an int.
         */
        private String sid;
        private String shareUrl;
        private boolean hasCoupon;
        private Object themeShops;
        private Object themes;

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

        public Object getBackgroundImg() {
            return backgroundImg;
        }

        public void setBackgroundImg(Object backgroundImg) {
            this.backgroundImg = backgroundImg;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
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

        public Object getThemeShops() {
            return themeShops;
        }

        public void setThemeShops(Object themeShops) {
            this.themeShops = themeShops;
        }

        public Object getThemes() {
            return themes;
        }

        public void setThemes(Object themes) {
            this.themes = themes;
        }
    }

    /**
     * One topic entry, made of sid, title and picture strings and a user count.
     */
    public static class Topics {

        private String topicSid;
        private String topicTitle;
        private String pic;
        /**
         * Held as a string, so arithmetic needs parsing first, for example turning "12" into 12.
         * Non-numeric text would make that parse fail.
         */
        private String userCount;

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTopicSid() {
            return topicSid;
        }

        public void setTopicSid(String topicSid) {
            this.topicSid = topicSid;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getUserCount() {
            return userCount;
        }

        public void setUserCount(String userCount) {
            this.userCount = userCount;
        }
    }

    /**
     * One ad slot with name, picture and url strings, plus ids for a shop, a topic and a
     * recommended subject.
     */
    public static class Advts {

        private String recommendSubjectId;
        private String name;
        private String pic;
        private String url;
        private String shopSid;
        /**
         * A free string that nothing here checks against url, shopSid or topicSid. Several of
         * those ids may be filled at once, or none.
         */
        private String type;
        private String topicSid;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }


        public String getShopSid() {
            return shopSid;
        }

        public void setShopSid(String shopSid) {
            this.shopSid = shopSid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getRecommendSubjectId() {
            return recommendSubjectId;
        }

        public void setRecommendSubjectId(String recommendSubjectId) {
            this.recommendSubjectId = recommendSubjectId;
        }

        public String getTopicSid() {
            return topicSid;
        }

        public void setTopicSid(String topicSid) {
            this.topicSid = topicSid;
        }
    }
}
