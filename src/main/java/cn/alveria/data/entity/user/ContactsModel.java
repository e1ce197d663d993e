/*
 * Holds a contact list of user entries whose SerializedName keys fix the JSON names, and builds
 * such a list from FriendsInfoModel records. transform copies a subset of each friend's fields
 * into a new UsersEntity and wraps the list in a fresh ContactsModel; every other UsersEntity
 * field stays at its default. The follow flags are boxed, so entries parsed from JSON without them
 * still read as false through isFollow and isFan.
 */
package cn.alveria.data.entity.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 完整的好友数据结构
 *
 */
public class ContactsModel {

    /**
     * Stays null on an instance that Gson builds from JSON without a users key; transform always
     * sets it to a non-null list.
     */
    @SerializedName("users")
    private List<UsersEntity> users;

    /**
     * Returns a model even for null input: null and empty data both give a model with an empty,
     * mutable list, and each friend gives one entry in the same order, with duplicates kept.
     */
    public static ContactsModel transform(List<FriendsInfoModel> data) {
        List<ContactsModel.UsersEntity> users = new ArrayList<ContactsModel.UsersEntity>();
        if (data != null) {
            for (FriendsInfoModel item : data) {
                ContactsModel.UsersEntity user = new ContactsModel.UsersEntity();
                user.setUserSid(item.getUserSid());
                user.setSignature(item.getSignature());
                // The three avatar sizes map by position: avatar to logo, avatarSmall to
                // logoThumb, and avatarThumb to logoThumb2.
                user.setLogo(item.getAvatar());
                user.setLogoThumb(item.getAvatarSmall());
                user.setLogoThumb2(item.getAvatarThumb());
                user.setJobtype(item.getJobtype());
                user.setGender(item.getGender());
                user.setName(item.getName());
                // beFollowed becomes the fan flag and follow becomes the follow flag; both are
                // stored boxed, so after transform they are never null.
                user.setIsFan(item.isBeFollowed());
                user.setIsFolow(item.isFollow());
                // Fields such as hobby, birthday, the counts and the third-party ids are not
                // copied, so entries from transform hold null strings and zero numbers there.
                user.setMaster(item.getMaster());
                users.add(user);
            }
        }
        ContactsModel model = new ContactsModel();
        model.setUsers(users);
        return model;
    }

    public void setUsers(List<UsersEntity> users) {
        this.users = users;
    }


    public List<UsersEntity> getUsers() {
        return users;
    }

    /**
     * Per-user entry; Gson fills it by reflection through the SerializedName keys, and the setters
     * let transform fill it by hand.
     */
    public static class UsersEntity {
        @SerializedName("userSid")
        private String userSid;//用户sid

        @SerializedName("name")
        private String name;//名字

        @SerializedName("signature")
        private String signature;//个性签名

        @SerializedName("hobby")
        private String hobby;//兴趣

        @SerializedName("wb_v")
        private String wbV;//微博认证类型

        @SerializedName("wb_vs")
        private String wbVs;//认证说明

        @SerializedName("gender")
        private int gender;//性别

        @SerializedName("birthday")
        private String birthday;//生日

        @SerializedName("job")
        private String job;//职务

        @SerializedName("pcount")
        private int pcount;//积分

        @SerializedName("jobtype")
        private int jobtype;//用户身份

        @SerializedName("qq_openid")
        private String qqOpenid;//QQOpenId

        @SerializedName("logo")
        private String logo;//用户头像

        @SerializedName("logo_thumb")
        private String logoThumb;//小头像

        @SerializedName("logo_thumb2")
        private String logoThumb2;//大头像

        /**
         * Separate from logo: transform puts the friend's avatar into logo and leaves this field
         * null.
         */
        @SerializedName("avatar")
        private String avatar;//头像

        @SerializedName("head_logo_id")
        private String headLogoId;//图片id

        @SerializedName("friend_count")
        private int friendCount;//好友数量

        @SerializedName("follow_count")
        private int followCount;//用户关注数量

        @SerializedName("fan_count")
        private int fanCount;//用户粉丝数量

        @SerializedName("wb_uid")
        private String wbUid;//微博openId

        /**
         * Boxed so that a missing key leaves null rather than false; read it through isFollow,
         * which maps null to false.
         */
        @SerializedName("follow")
        private Boolean follow;//当前登录用户是否关注该用户

        /**
         * The field name differs from its JSON key beFollowed; setIsFan and isFan are its
         * accessors.
         */
        @SerializedName("beFollowed")
        private Boolean follower;//当前登录用户是否被该用户关注

        /**
         * Set from FriendsInfoModel.getMaster by transform; otherwise it is taken from the master
         * key.
         */
        @SerializedName("master")
        private int master;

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

        public String getUserSid() {
            return userSid;
        }

        public void setUserSid(String userSid) {
            this.userSid = userSid;
        }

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

        public String getLogo() {
            return logo;
        }

        public String getLogoThumb() {
            return logoThumb;
        }

        public String getLogoThumb2() {
            return logoThumb2;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public String getWbUid() {
            return wbUid;
        }

        public void setWbUid(String wbUid) {
            this.wbUid = wbUid;
        }

        /**
         * Writes the follow field that isFollow reads, boxing the primitive.
         */
        public void setIsFolow(boolean isFolow) {
            this.follow = isFolow;
        }

        public void setIsFan(boolean isFan) {
            this.follower = isFan;
        }

        /**
         * Null, as left by JSON without the follow key, reads as false, so callers cannot tell
         * unknown from not followed.
         */
        public boolean isFollow() {
            return follow == null ? false : follow;
        }

        /**
         * Applies the same null-to-false rule as isFollow, this time to the beFollowed value.
         */
        public boolean isFan() {
            return follower == null ? false : follower;
        }

        public int getMaster() {
            return master;
        }

        public void setMaster(int master) {
            this.master = master;
        }
    }
}
