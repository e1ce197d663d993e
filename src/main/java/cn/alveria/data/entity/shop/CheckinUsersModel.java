/*
 * Gson fills one page of check-in users from the "users" key, and each UsersEntity holds profile
 * fields, follow counts and flags, and a list of app records. UsersEntity has nearly the same
 * fields as ShopUserModel but adds master and lacks oftenVisit and likeTogether. It is a distinct
 * type, so moving data between the two needs field-by-field copying. Missing keys leave lists and
 * strings null and numbers 0.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Users checked in at a shop, a page at a time.
 */
public class CheckinUsersModel {

    @Expose
    @SerializedName("users")
    private List<UsersEntity> users;

    public List<UsersEntity> getUsers() {
        return users;
    }

    /**
     * One checked-in user.
     */
    public static class UsersEntity {

        /**
         * userSid is a string, while shop ids elsewhere are often ints, so do not mix the two id
         * types.
         */
        @Expose
        @SerializedName("userSid")
        private String userSid;
        @Expose
        @SerializedName("name")
        private String name;
        @Expose
        @SerializedName("avatar")
        private String avatar;
        /**
         * gender is an int code, and an absent key reads as 0.
         */
        @Expose
        @SerializedName("gender")
        private int gender;
        /**
         * birthday is kept as the server's text; computing an age needs parsing first.
         */
        @Expose
        @SerializedName("birthday")
        private String birthday;
        @Expose
        @SerializedName("master")
        private int master;
        /**
         * The three counts are ints read directly; nothing here checks that they are consistent
         * with each other.
         */
        @Expose
        @SerializedName("followCount")
        private int followCount;
        @Expose
        @SerializedName("fanCount")
        private int fanCount;
        @Expose
        @SerializedName("friendCount")
        private int friendCount;
        /**
         * follow and beFollowed are separate flags from separate keys, and both may be true at
         * once.
         */
        @Expose
        @SerializedName("follow")
        private boolean follow;
        @Expose
        @SerializedName("beFollowed")
        private boolean beFollowed;
        /**
         * The list may be null when the key is absent.
         */
        @Expose
        @SerializedName("activityRecord")
        private List<ActivityRecordEntity> activityRecord;

        public String getUserSid() {
            return userSid;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGender() {
            return gender;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getMaster() {
            return master;
        }

        public int getFollowCount() {
            return followCount;
        }

        public int getFanCount() {
            return fanCount;
        }

        public int getFriendCount() {
            return friendCount;
        }

        public boolean isFollow() {
            return follow;
        }

        public boolean isBeFollowed() {
            return beFollowed;
        }

        public List<ActivityRecordEntity> getActivityRecord() {
            return activityRecord;
        }

        /**
         * An app the user used at the shop.
         */
        public static class ActivityRecordEntity {

            /**
             * appId is a plain int, and an absent key reads as 0.
             */
            @Expose
            @SerializedName("appId")
            private int appId;

            public int getAppId() {
                return appId;
            }
        }
    }
}
