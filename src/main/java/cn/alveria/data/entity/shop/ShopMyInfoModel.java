/*
 * Holds a personal-center response made of top-level flags and a default URL, a nested InfoBean
 * with the user's profile numbers, and a list of AppAwardsEntity items. No field carries @Expose,
 * so mapping relies on Gson matching field names, or on @SerializedName where present. A Gson
 * instance set to exclude non-@Expose fields would leave every field at its default.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopMyInfoModel {

    /**
     * Stored as an int rather than a boolean, and the class gives no meaning to particular values;
     * an absent key reads 0.
     */
    private int hasGeatia;
    private String defaultGetariaUrl;

    public int getHasGeatia() {
        return hasGeatia;
    }

    public void setHasGeatia(int hasGeatia) {
        this.hasGeatia = hasGeatia;
    }

    public String getDefaultGetariaUrl() {
        return defaultGetariaUrl;
    }

    public void setDefaultGetariaUrl(String defaultGetariaUrl) {
        this.defaultGetariaUrl = defaultGetariaUrl;
    }

    /**
     * Declared after the accessors above but still part of the same JSON object; declaration order
     * does not affect Gson mapping.
     */
    private InfoBean info;

    /**
     * The key would default to the field name anyway; pinning it keeps parsing unchanged if the
     * Java field is renamed.
     */
    @SerializedName(value = "appAwards")
    private List<AppAwardsEntity> appAwards;
    /**
     * A primitive boolean, so an absent showCredit key reads false.
     */
    private boolean showCredit;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public boolean isShowCredit() {
        return showCredit;
    }

    public void setShowCredit(boolean showCredit) {
        this.showCredit = showCredit;
    }

    public List<AppAwardsEntity> getAppAwards() {
        return appAwards;
    }

    public void setAppAwards(List<AppAwardsEntity> appAwards) {
        this.appAwards = appAwards;
    }

    /**
     * Bound to the info key through the field name. All its counters are ints, so missing values
     * read 0 and cannot be told apart from real zeros.
     */
    public static class InfoBean {
        private String userName;
        private String avatar;
        private int master;
        private int creditScore;
        private int postCount;
        private int infoPercent ;//个人中心资料完成度
        private int couponCount ;//个人中心优惠券数量

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getMaster() {
            return master;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public int getCreditScore() {
            return creditScore;
        }

        public void setCreditScore(int creditScore) {
            this.creditScore = creditScore;
        }

        public int getPostCount() {
            return postCount;
        }

        public void setPostCount(int postCount) {
            this.postCount = postCount;
        }

        public int getInfoPercent() {
            return infoPercent;
        }

        public void setInfoPercent(int infoPercent) {
            this.infoPercent = infoPercent;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }
    }

    /**
     * One entry of the appAwards list; each field's key is pinned to its own name.
     */
    public static class AppAwardsEntity {
        @SerializedName(value = "appName")
        private String appName;
        @SerializedName(value = "url")
        private String url;
        /**
         * appType, read and state are ints that the class does not interpret; callers decide what
         * each number means.
         */
        @SerializedName(value = "appType")
        private int appType;
        @SerializedName(value = "icon")
        private String icon;
        /**
         * objectSid and userSid are Strings while shopSid is an int, so these ids are not
         * interchangeable by type.
         */
        @SerializedName(value = "objectSid")
        private String objectSid;
        @SerializedName(value = "read")
        private int read;
        @SerializedName(value = "shopSid")
        private int shopSid;
        @SerializedName(value = "state")
        private int state;
        @SerializedName(value = "userSid")
        private String userSid;

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getAppType() {
            return appType;
        }

        public void setAppType(int appType) {
            this.appType = appType;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getObjectSid() {
            return objectSid;
        }

        public void setObjectSid(String objectSid) {
            this.objectSid = objectSid;
        }

        public int getRead() {
            return read;
        }

        public void setRead(int read) {
            this.read = read;
        }

        public int getShopSid() {
            return shopSid;
        }

        public void setShopSid(int shopSid) {
            this.shopSid = shopSid;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
