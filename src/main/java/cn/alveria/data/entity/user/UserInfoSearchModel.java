/*
 * Maps one user search result with profile fields and four relation flags: follow and beFollowed
 * for the two directions of following, black and beBlacked for the two directions of blacklisting.
 * Only follow can change after loading, through setFollow.
 */
package cn.alveria.data.entity.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A user found by name, with the follow relation both ways.
 */
public class UserInfoSearchModel {

    @Expose
    @SerializedName("userSid")
    private String userSid;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * JSON key "logo_thumb" in snake case.
     */
    @Expose
    @SerializedName("logo_thumb")
    private String logoThumb;
    @Expose
    @SerializedName("signature")
    private String signature;
    @Expose
    @SerializedName("gender")
    private int gender;
    /**
     * A boxed Integer, so a missing value stays null rather than 0; the key is all lower case,
     * "jobtype".
     */
    @Expose
    @SerializedName("jobtype")
    private Integer jobtype;
    @Expose
    @SerializedName("master")
    private int master;
    @Expose
    @SerializedName("follow")
    private boolean follow;
    @Expose
    @SerializedName("beFollowed")
    private boolean beFollowed;
    @Expose
    @SerializedName("black")
    private boolean black;
    @Expose
    @SerializedName("beBlacked")
    private boolean beBlacked;

    public String getUserSid() {
        return userSid;
    }

    public String getName() {
        return name;
    }

    public String getLogoThumb() {
        return logoThumb;
    }

    public String getSignature() {
        return signature;
    }

    public int getGender() {
        return gender;
    }

    public Integer getJobtype() {
        return jobtype;
    }

    public int getMaster() {
        return master;
    }

    public boolean isFollow() {
        return follow;
    }

    public boolean isBeFollowed() {
        return beFollowed;
    }

    /**
     * Takes an int and stores it as a boolean: 0 gives false, and any other value, e.g. 1 or -1,
     * gives true. isFollow then returns the result; only this object changes, not the server.
     */
    public void setFollow(int follow) {
        this.follow = follow != 0;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isBeBlacked() {
        return beBlacked;
    }
}
