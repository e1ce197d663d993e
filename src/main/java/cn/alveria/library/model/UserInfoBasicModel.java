/*
 * Holds a user's public profile as deserialized by Gson, with snake_case JSON keys mapped through
 * @SerializedName. Flags and enums may be absent, so the is-style and enum getters turn null into
 * false, Gender.UNKNOWN or JobType.NONE. The friend and follower flags feed both getRelation and
 * the isFollow/isFan pair. setIsFolow and setIsFan overwrite those same fields, so later relation
 * queries reflect local changes. Age and constellation are computed on each call from the birthday
 * string through DateHelper.
 */
package cn.alveria.library.model;

import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.DateHelper;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoBasicModel {

    @Expose
    @SerializedName("friend_count")
    private Integer friendCount;
    @Expose
    private String id;
    @Expose
    private String job;
    @Expose
    private User.JobType jobtype;
    @Expose
    @SerializedName("follow_count")
    private Integer followCount;
    @Expose
    private String logo;
    @Expose
    @SerializedName("logo_thumb")
    private String logoThumb;
    @Expose
    @SerializedName("logo_thumb2")
    private String logoThumb2;
    @Expose
    private String name;
    @Expose
    private Boolean follower;
    @Expose
    private Boolean friend;
    @Expose
    @SerializedName("be_blacked")
    private Boolean beBlacked;
    @Expose
    private Boolean black;
    @Expose
    private String birthday;
    @Expose
    private User.Gender gender;
    @Expose
    private String hobby;
    @Expose
    @SerializedName("fan_count")
    private Integer fanCount;
    @Expose
    private Integer pcount;
    @Expose
    private String signature;
    @Expose
    @SerializedName("wb_uid")
    private String wbUid;
    @Expose
    @SerializedName("qq_openid")
    private String qqOpenid;
    @Expose
    private String time;
    @Expose
    private Long timestamp;
    @Expose
    private Boolean blocked;

    /**
     * Declared as Boolean but never returns null: a missing blocked value reads as false.
     */
    public Boolean isBlocked() {
        return blocked == null ? false : blocked;
    }

    /**
     * Overwrites the black flag, so isBlack then returns this value instead of the deserialized
     * one.
     */
    public void setBlack(boolean black) {
        this.black = black;
    }

    public Boolean isBlack() {
        return black == null ? false : black;
    }

    /**
     * Reads be_blacked, which is kept apart from black, and a null value reads as false.
     */
    public Boolean isBlacked() {
        return beBlacked == null ? false : beBlacked;
    }

    /**
     * The combined case is checked first so that it wins. friend=true with follower=true gives
     * FRIEND, and friend=true with follower=false gives FOLLOW. follower alone gives FAN, and both
     * false or null gives STRANGER.
     */
    public User.Relation getRelation() {
        if (friend != null && follower != null && friend && follower) {
            return User.Relation.FRIEND;
        } else if (friend != null && friend) {
            return User.Relation.FOLLOW;
        } else if (follower != null && follower) {
            return User.Relation.FAN;
        }
        return User.Relation.STRANGER;
    }

    /**
     * Backed by the friend field, matching the FOLLOW branch of getRelation.
     */
    public boolean isFollow() {
        return friend == null ? false : friend;
    }

    public boolean isFan() {
        return follower == null ? false : follower;
    }

    /**
     * Writes friend, so getRelation and isFollow change together.
     */
    public void setIsFolow(boolean isFolow) {
        this.friend = isFolow;
    }

    public void setIsFan(boolean isFan) {
        this.follower = isFan;
    }

    /**
     * Recomputed from birthday on each call; nothing is cached.
     */
    public int getAge() {
        return DateHelper.getAge(birthday);
    }

    public String getConstellation() {
        return DateHelper.getConstellation(birthday);
    }

    /**
     * pcount is unboxed, so it must have been set before this call. A count of 3 gives true and 0
     * gives false.
     */
    public boolean hasPic() {
        return pcount > 0;
    }

    public boolean hasWeibo() {
        return !TextUtils.isEmpty(wbUid);
    }

    public boolean hasQQ() {
        return !TextUtils.isEmpty(qqOpenid);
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

    public User.Gender getGender() {
        return gender == null ? User.Gender.UNKNOWN : gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getJob() {
        return job;
    }

    public User.JobType getJobtype() {
        return jobtype == null ? User.JobType.NONE : jobtype;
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

    public Integer getFollowCount() {
        return followCount;
    }

    public Integer getFanCount() {
        return fanCount;
    }

    public Integer getFriendCount() {
        return friendCount;
    }

    public String getTime() {
        return time;
    }

    public Long getTimestamp() {
        return timestamp;
    }

}
