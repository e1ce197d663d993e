/*
 * Gson model of a reply that holds a list of users, inheriting code and errorMsg from
 * AbstractDataModel. Each UsersEntity maps snake_case JSON keys onto camelCase fields through
 * @SerializedName and exposes them with plain getters and setters. The two relation flags are the
 * exception: they are stored as nullable Boolean and read back as false when absent.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ContactsModel extends AbstractDataModel {

    /**
     * Stays null when the reply has no "users" key, so callers must check it before iterating.
     */
    @SerializedName("users")
    private List<UsersEntity> users;

    /**
     * Replaces the list reference; the list passed in is stored as is.
     */
    public void setUsers(List<UsersEntity> users)
    {
        this.users = users;
    }

    /**
     * Returns the stored list itself, so any change made to it shows up in this model.
     */
    public List<UsersEntity> getUsers()
    {
        return users;
    }

    /**
     * Static, so Gson can create entries without an enclosing ContactsModel.
     */
    public static class UsersEntity {
        @SerializedName("name")
        private String name;

        @SerializedName("signature")
        private String signature;

        @SerializedName("hobby")
        private String hobby;

        /**
         * From here on, several JSON keys differ from the field names, e.g. "wb_v" fills wbV and
         * "logo_thumb2" fills logoThumb2; a field can be renamed as long as its key is kept.
         */
        @SerializedName("wb_v")
        private String wbV;

        @SerializedName("wb_vs")
        private String wbVs;

        /**
         * These are primitive ints, so a missing key leaves 0 rather than null.
         */
        @SerializedName("gender")
        private int gender;

        @SerializedName("birthday")
        private String birthday;

        @SerializedName("job")
        private String job;

        @SerializedName("pcount")
        private int pcount;

        @SerializedName("jobtype")
        private int jobtype;

        @SerializedName("qq_openid")
        private String qqOpenid;

        @SerializedName("id")
        private String id;

        @SerializedName("logo")
        private String logo;

        @SerializedName("logo_thumb")
        private String logoThumb;

        @SerializedName("logo_thumb2")
        private String logoThumb2;

        @SerializedName("head_logo_id")
        private String headLogoId;

        @SerializedName("friend_count")
        private int friendCount;

        @SerializedName("follow_count")
        private int followCount;

        @SerializedName("fan_count")
        private int fanCount;

        @SerializedName("wb_uid")
        private String wbUid;

        /**
         * Boxed so that an absent key can be told apart from false; the accessors below hide the
         * null.
         */
        @SerializedName("follower")
        private Boolean follower;

        /**
         * Filled from the "friend" key, yet read by isFan and written by setIsFan.
         */
        @SerializedName("friend")
        private Boolean friend;

        /**
         * Setters store values as given, with no checks; String fields accept null.
         */
        public void setName(String name) {
            this.name = name;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setHobby(String hobby) {
            this.hobby = hobby;
        }

        public void setWbV(String wbV) {
            this.wbV = wbV;
        }

        public void setWbVs(String wbVs) {
            this.wbVs = wbVs;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setJob(String job) {
            this.job = job;
        }

        public void setPcount(int pcount) {
            this.pcount = pcount;
        }

        public void setJobtype(int jobtype) {
            this.jobtype = jobtype;
        }

        public void setQqOpenid(String qqOpenid) {
            this.qqOpenid = qqOpenid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLogoThumb(String logoThumb) {
            this.logoThumb = logoThumb;
        }

        public void setLogoThumb2(String logoThumb2) {
            this.logoThumb2 = logoThumb2;
        }

        public void setHeadLogoId(String headLogoId) {
            this.headLogoId = headLogoId;
        }

        public void setFriendCount(int friendCount) {
            this.friendCount = friendCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public void setFanCount(int fanCount) {
            this.fanCount = fanCount;
        }

        /**
         * Getters return fields as stored, with no defaults; String fields are null when their key
         * was missing.
         */
        public String getName() {
            return name;
        }

        public String getSignature() {
            return signature;
        }

        public String getHobby() {
            return hobby;
        }

        public String getWbV() {
            return wbV;
        }

        public String getWbVs() {
            return wbVs;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public String getJob() {
            return job;
        }

        public int getPcount() {
            return pcount;
        }

        public int getJobtype() {
            return jobtype;
        }

        public String getQqOpenid() {
            return qqOpenid;
        }

        public String getId() {
            return id;
        }

        public String getLogo() {
            return logo;
        }

        public String getLogoThumb() {
            return logoThumb;
        }

        public String getLogoThumb2() {
            return logoThumb2;
        }

        public String getHeadLogoId() {
            return headLogoId;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        /**
         * wbUid's accessors sit apart from the others but behave the same way.
         */
        public String getWbUid() {
            return wbUid;
        }

        public void setWbUid(String wbUid) {
            this.wbUid = wbUid;
        }

        /**
         * Writes the follower field that isFollow reads; the JSON key it matches is "follower".
         */
        public void setIsFolow(boolean isFolow) {
            this.follower = isFolow;
        }

        /**
         * Writes the friend field, which isFan reads back.
         */
        public void setIsFan(boolean isFan) {
            this.friend = isFan;
        }

        /**
         * Null means the key was absent and no setter ran; it counts as not following.
         */
        public boolean isFollow() {
            if (follower == null) return false;
            return follower;
        }

        /**
         * Applies the same null rule as isFollow, but to friend.
         */
        public boolean isFan() {
            if (friend == null) return false;
            return friend;
        }
    }
}
