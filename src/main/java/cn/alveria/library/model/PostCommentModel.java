/*
 * Holds one comment on a post, mapped by Gson from camel-case keys. Relation flags and the time
 * are primitives, so a missing key reads as false or 0. Each getter and setter reads or writes one
 * field and nothing else.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

public class PostCommentModel {
    /**
     * sid : string
     * content : string
     * userSid : string
     * userName : string
     * userLogo : string
     * replyName : string
     * time : 0
     * friend : true
     * follower : false
     * black : false
     * beBlacked : false
     */
    @SerializedName("sid")
    private String sid;
    @SerializedName("content")
    private String content;
    @SerializedName("userSid")
    private String userSid;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userLogo")
    private String userLogo;
    /**
     * The name being replied to; it is null when the key is absent, and this class never derives
     * it from another field.
     */
    @SerializedName("replyName")
    private String replyName;
    /**
     * Kept as the raw integer from the response; nothing here formats it, unlike the DateHelper
     * calls in the photo models.
     */
    @SerializedName("time")
    private int time;
    /**
     * Friend, follower, black and beBlacked are primitive booleans, so each reads false when the
     * key is absent and never null.
     */
    @SerializedName("friend")
    private boolean friend;
    @SerializedName("follower")
    private boolean follower;
    @SerializedName("black")
    private boolean black;
    @SerializedName("beBlacked")
    private boolean beBlacked;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserLogo(String userLogo) {
        this.userLogo = userLogo;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public String getSid() {
        return sid;
    }

    public String getContent() {
        return content;
    }

    public String getUserSid() {
        return userSid;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getReplyName() {
        return replyName;
    }

    /**
     * Returns the raw integer unchanged; callers do any date formatting.
     */
    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public boolean isFollower() {
        return follower;
    }

    public void setFollower(boolean follower) {
        this.follower = follower;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public boolean isBeBlacked() {
        return beBlacked;
    }

    public void setBeBlacked(boolean beBlacked) {
        this.beBlacked = beBlacked;
    }
}
