/*
 * Holds the users who liked photos, as Gson parses them from a users array. Each UsersEntity
 * carries one user's profile text, counts and avatar links. The nested class only stores and
 * returns its fields, except getLogoSmall, which builds its link from the avatar instead of
 * returning the stored small-logo field.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图片点赞用户列表（直播评）
 */

public class PhotosLikeUsersModel {

    /**
     * Stays null when the response has no users key, so callers should check it before iterating.
     */
    @SerializedName(value = "users")
    private List<UsersEntity> users;

    public void setUsers(List<UsersEntity> users) {
        this.users = users;
    }

    public List<UsersEntity> getUsers() {
        return users;
    }

    public static class UsersEntity {

        @SerializedName(value = "userSid")
        private String userSid;
        @SerializedName(value = "name")
        private String name;
        @SerializedName(value = "signature")
        private String signature;
        @SerializedName(value = "gender")
        private int gender;
        /**
         * birthday is kept as the text the server sends; nothing here parses it.
         */
        @SerializedName(value = "birthday")
        private String birthday;
        @SerializedName(value = "job")
        private String job;
        @SerializedName(value = "pcount")
        private int pcount;
        /**
         * jobtype is the only boxed number here, so a missing key gives null, while the int fields
         * such as gender, pcount and the counts fall back to 0.
         */
        @SerializedName(value = "jobtype")
        private Integer jobtype;
        /**
         * The JSON key avatar fills the field named logo, so getLogo and setLogo deal in the
         * avatar link.
         */
        @SerializedName(value = "avatar")
        private String logo;
        /**
         * This field is filled from the logoSmall key or by setLogoSmall, but getLogoSmall does
         * not read it.
         */
        @SerializedName(value = "logoSmall")
        private String logoSmall;
        @SerializedName(value = "logoMedium")
        private String logoMedium;
        /**
         * friendCount, followCount and fanCount are taken as sent; nothing here checks them
         * against any list size.
         */
        @SerializedName(value = "friendCount")
        private int friendCount;
        @SerializedName(value = "followCount")
        private int followCount;
        @SerializedName(value = "fanCount")
        private int fanCount;
        /**
         * time is kept as raw text, with no parsing here.
         */
        @SerializedName(value = "time")
        private String time;
        /**
         * master, type and large are plain ints whose meaning this class does not fix; a missing
         * key reads as 0.
         */
        @SerializedName(value = "master")
        private int master;
        @SerializedName(value = "type")
        private int type;
        @SerializedName(value = "large")
        private int large;

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSignature(String signature) {
            this.signature = signature;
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

        public void setJobtype(Integer jobtype) {
            this.jobtype = jobtype;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLogoSmall(String logoSmall) {
            this.logoSmall = logoSmall;
        }

        public void setLogoMedium(String logoMedium) {
            this.logoMedium = logoMedium;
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

        public void setTime(String time) {
            this.time = time;
        }

        public String getUserSid() {
            return userSid;
        }

        public String getName() {
            return name;
        }

        public String getSignature() {
            return signature;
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

        public Integer getJobtype() {
            return jobtype;
        }

        public String getLogo() {
            return logo;
        }

        /**
         * Appends "-small" to the avatar link from getLogo, so "u1.jpg" gives "u1.jpg-small"; a
         * null avatar gives the text "null-small", because Java string concatenation turns null
         * into "null".
         */
        public String getLogoSmall() {
            return getLogo() + "-small";
        }

        public String getLogoMedium() {
            return logoMedium;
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

        public String getTime() {
            return time;
        }

        public int getMaster() {
            return master;
        }

        public void setMaster(int master) {
            this.master = master;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLarge() {
            return large;
        }

        public void setLarge(int large) {
            this.large = large;
        }
    }
}
