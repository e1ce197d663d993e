/*
 * Holds a contacts list in the JSON shape keyed by "users" and builds it from friend records.
 * transform copies each FriendsInfoModel into a UsersEntity, turning the friend's 0/1 int flags
 * into booleans and its single avatar into three image fields. Fields the friend record lacks stay
 * at their defaults. UsersEntity maps many snake_case JSON keys through @SerializedName, and its
 * follow flags are nullable, so a missing key reads as false.
 */
package cn.alveria.data.base.entity.user;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ContactsModel {
    public void setUsers(List<UsersEntity> users) {
        this.users = users;
    }

    /**
     * Serialized under the key "users". It is null until it is set or filled by Gson, while
     * transform always sets a list, possibly an empty one.
     */
    @SerializedName("users")
    private List<UsersEntity> users;

    public List<UsersEntity> getUsers() {
        return users;
    }

    /**
     * Keeps the input order and creates one entity per friend. A null list yields a model with an
     * empty users list, not null. Each element must be non-null, since its getters are called
     * directly.
     */
    public static ContactsModel transform(List<FriendsInfoModel> friendInfoModelList) {
        List<UsersEntity> userEntityList = new ArrayList<>();
        if (friendInfoModelList != null) {
            for (FriendsInfoModel friendInfoModel : friendInfoModelList) {
                UsersEntity usersEntity = new UsersEntity();
                usersEntity.setUserSid(friendInfoModel.getUserSid());
                usersEntity.setSignature(friendInfoModel.getSignature());
                // The avatar fills all three image fields: the plain URL becomes logo, and the
                // versions from getAvatarSmall and getAvatarThumb get "-small" or "-thumb" only
                // for avatars under the host that FriendsInfoModel checks.
                usersEntity.setLogo(friendInfoModel.getAvatar());
                usersEntity.setLogoThumb(friendInfoModel.getAvatarSmall());
                usersEntity.setLogoThumb2(friendInfoModel.getAvatarThumb());
                usersEntity.setJobtype(friendInfoModel.getJobtype());
                usersEntity.setGender(friendInfoModel.getGender());
                usersEntity.setName(friendInfoModel.getName());
                // beFollowed maps to the fan flag and follow maps to the follow flag. A stored int
                // of 1 gives true, so 0 and 2 both give false.
                usersEntity.setIsFan(friendInfoModel.isBeFollowed());
                usersEntity.setIsFolow(friendInfoModel.isFollow());
                usersEntity.setMaster(friendInfoModel.getMaster());
                // Fields not copied above, such as hobby, birthday, job, avatar, wbUid and the
                // three counts, stay null or 0 in the result.
                userEntityList.add(usersEntity);
            }
        }
        ContactsModel model = new ContactsModel();
        model.setUsers(userEntityList);
        return model;
    }

    public static class UsersEntity {

        @SerializedName("userSid")
        private String userSid;
        @SerializedName("name")
        private String name;
        @SerializedName("signature")
        private String signature;
        @SerializedName("hobby")
        private String hobby;
        @SerializedName("wb_v")
        private String wbV;
        @SerializedName("wb_vs")
        private String wbVs;
        /**
         * gender, jobtype and master are plain ints and default to 0 when the JSON omits them.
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
        @SerializedName("logo")
        private String logo;
        @SerializedName("logo_thumb")
        private String logoThumb;
        @SerializedName("logo_thumb2")
        private String logoThumb2;
        @SerializedName("avatar")
        private String avatar;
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
         * Boxed, so a JSON record without the "follow" key leaves it null; isFollow reads null as
         * false.
         */
        @SerializedName("follow")
        private Boolean follow;
        /**
         * Read from the JSON key "beFollowed" but exposed through isFan and setIsFan.
         */
        @SerializedName("beFollowed")
        private Boolean follower;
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
         * Autoboxes the argument, so after this call follow is never null.
         */
        public void setIsFolow(boolean follow) {
            this.follow = follow;
        }

        public void setIsFan(boolean follower) {
            this.follower = follower;
        }

        /**
         * Unboxes with a null check: an absent key gives false, and a stored true gives true.
         */
        public boolean isFollow() {
            return follow == null ? false : follow;
        }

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
