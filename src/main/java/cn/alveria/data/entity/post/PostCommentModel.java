/*
 * Gson fills one comment from the JSON. The fields commentId and userType read the keys "sid" and
 * "type", so renaming the Java fields is harmless but changing the annotation strings breaks
 * parsing. replyName and replySid come from their own keys and stay null when those keys are
 * absent. black and beBlacked are independent flags, and nothing here derives one from the other.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A comment on a post, with its writer and, for a reply, the name and sid it answers.
 */
public class PostCommentModel {

    @Expose
    @SerializedName("sid")
    private String commentId;
    @Expose
    @SerializedName("content")
    private String content;
    @Expose
    @SerializedName("userSid")
    private String userSid;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("avatar")
    private String avatar;
    @Expose
    @SerializedName("replyName")
    private String replyName;
    @Expose
    @SerializedName("replySid")
    private String replySid;
    /**
     * time is a long, so values beyond the int range fit.
     */
    @Expose
    @SerializedName("time")
    private long time;
    /**
     * black and beBlacked are read from separate keys, both may be true, and each defaults to
     * false.
     */
    @Expose
    @SerializedName("black")
    private boolean black;
    @Expose
    @SerializedName("beBlacked")
    private boolean beBlacked;
    /**
     * master is an int code and reads 0 when missing.
     */
    @Expose
    @SerializedName("master")
    private int master;
    @Expose
    @SerializedName("type")
    private int userType;

    public String getCommentId() {
        return commentId;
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

    public String getAvatar() {
        return avatar;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplySid() {
        return replySid;
    }

    public long getTime() {
        return time;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isBeBlacked() {
        return beBlacked;
    }

    public int getMaster() {
        return master;
    }

    public int getUserType() {
        return userType;
    }
}
