/*
 * Gson fills one user profile from the JSON: identity fields, three follow counts, two follow
 * flags, two lists of strings and a list of app records. The fields match
 * CheckinUsersModel.UsersEntity except that master is absent here and oftenVisit and likeTogether
 * are added. The nested ActivityRecord is a separate type from ActivityRecordEntity even though
 * both carry only appId. Missing keys leave lists and strings null and numbers 0.
 */
package cn.alveria.data.entity.shop;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A user met at a shop.
 */
public class ShopUserModel {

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
     * gender is an int code that reads 0 when the key is absent.
     */
    @Expose
    @SerializedName("gender")
    private int gender;
    /**
     * birthday stays as the server's text and needs parsing before any date math.
     */
    @Expose
    @SerializedName("birthday")
    private String birthday;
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
     * follow and beFollowed come from separate keys and are not derived from each other.
     */
    @Expose
    @SerializedName("follow")
    private boolean follow;
    @Expose
    @SerializedName("beFollowed")
    private boolean beFollowed;
    /**
     * oftenVisit and likeTogether are plain string lists; either may be null when its key is
     * missing.
     */
    @Expose
    @SerializedName("oftenVisit")
    private List<String> oftenVisit;
    @Expose
    @SerializedName("likeTogether")
    private List<String> likeTogether;
    /**
     * The list may be null, so check it before iterating.
     */
    @Expose
    @SerializedName("activityRecord")
    private List<ActivityRecord> activityRecord;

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

    public List<String> getOftenVisit() {
        return oftenVisit;
    }

    public List<String> getLikeTogether() {
        return likeTogether;
    }

    public List<ActivityRecord> getActivityRecord() {
        return activityRecord;
    }

    /**
     * An app the user used at the shop.
     */
    public static class ActivityRecord {

        /**
         * appId is an int, and an absent key reads as 0.
         */
        @Expose
        @SerializedName("appId")
        private int appId;

        public int getAppId() {
            return appId;
        }
    }
}
