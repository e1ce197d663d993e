/*
 * A mutable holder that a caller fills through setters and reads through getters. Some getters use
 * names that differ from their fields: getName returns userName, getAvatarUrl returns avatar,
 * getReplyToName returns replyName and getCreatedAt returns time. Three getters derive flags
 * instead of returning a field: isReply reads both reply fields, isAdmin reads userType and isVip
 * reads master.
 */
package cn.alveria.model.post;

import android.text.TextUtils;

/**
 * A comment of a post as the post lists show it. A comment is a reply when it names the user it
 * answers.
 */
public class Comment {

    private String commentId;
    private String content;
    private String userSid;
    private String userName;
    private String avatar;
    private String replyName;
    private String replySid;
    /**
     * getCreatedAt() returns this value unchanged, so its unit is whatever the caller passed to
     * setTime.
     */
    private long time;
    private boolean black;
    private boolean beBlacked;
    private int master;
    private int userType;
    private boolean mine;

    public void setCommentId(String commentId) {
        this.commentId = commentId;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplySid(String replySid) {
        this.replySid = replySid;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setBeBlacked(boolean beBlacked) {
        this.beBlacked = beBlacked;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getUserSid() {
        return userSid;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatar;
    }

    public String getReplyToName() {
        return replyName;
    }

    public long getCreatedAt() {
        return time;
    }

    /**
     * Either reply field alone is enough. For example, replySid "u1" with a null replyName gives
     * true, while both null or empty gives false.
     */
    public boolean isReply() {
        return !TextUtils.isEmpty(replySid) || !TextUtils.isEmpty(replyName);
    }

    /** Shop staff (user type 2). */
    public boolean isAdmin() {
        // Any other userType, including the default 0, gives false.
        return userType == 2;
    }

    /** Verified user (master 1). */
    public boolean isVip() {
        // Only the value 1 counts; the default 0 or any other value gives false.
        return master == 1;
    }
}
