/*
 * Bundles a current city and encoding string with four lists built from the nested static classes
 * Advts, Topics, AreaCodesBean and RecommendThemes. Every member is a plain stored value, and all
 * fields start null, so callers must check each list before iterating. The outer getters return
 * the lists by reference. The nested classes hold only strings, one boolean and three Object
 * fields, and no logic links them to the outer fields.
 */
package cn.alveria.data.entity.guangguang;

import java.util.List;

public class GuangAdsModel {

    private String currentCity;
    /**
     * currentEncoding has the same type as AreaCodesBean.encoding, but the class does not tie it
     * to any entry of areaCodes.
     */
    private String currentEncoding;
    /**
     * setAdvts stores the given list reference itself, so later changes to that list show through
     * getAdvts.
     */
    private List<Advts> advts;
    private List<Topics> topics;
    private List<AreaCodesBean> areaCodes;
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
     * RecommendThemes keeps backgroundImg, themeShops and themes as Object, so whatever value
     * arrives is stored without a fixed type, and callers must check its runtime type before use.
     */
    public static class RecommendThemes {
        private String name;
        private String desc;
        private String image;
        /**
         * This field is typed Object, whereas the matching field in
         * GuangRecommendTopicListModel.RecommendTopicItem is a String, so the two classes cannot
         * be swapped for this field.
         */
        private Object backgroundImg;
        /**
         * sid is a String here, unlike the int sid in ChoicenessTopicInfoModel.
         */
        private String sid;
        private String shareUrl;
        /**
         * This is the only primitive in RecommendThemes, and it reads false until set.
         */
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
     * Advts holds seven independent strings. Which of shopSid, url, recommendSubjectId or topicSid
     * is filled is not checked by this class.
     */
    public static class Advts {
        private String name;
        private String pic;
        /**
         * type is kept as a String rather than an enum, so any comparison against an ad kind is
         * done by callers on the raw text.
         */
        private String type;
        private String shopSid;
        private String url;
        private String recommendSubjectId;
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

    /**
     * Topics carries a topic's id, title and picture. userCount is a String, so a numeric count
     * has to be parsed by callers before any arithmetic.
     */
    public static class Topics {

        private String pic;
        private String topicSid;
        private String topicTitle;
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
     * AreaCodesBean holds name, imgUrl and encoding as independent strings.
     */
    public static class AreaCodesBean {

        private String imgUrl;
        private String name;
        /**
         * This has the same String type as the outer currentEncoding field, so the two can be
         * compared directly with equals.
         */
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
}
