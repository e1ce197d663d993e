/*
 * Holds one post as Gson reads it from JSON: author, shop, counts, relation flags and the nested
 * topics, images, likers and comments. The counts and flags are primitives, so missing keys read
 * as 0 or false. The lists have no initializer and stay null when absent. No method here keeps the
 * counts in step with the lists.
 */
package cn.alveria.library.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostModel {
    @SerializedName("sid")
    private String sid;
    @SerializedName("content")
    private String content;
    @SerializedName("userName")
    private String userName;
    @SerializedName("userSid")
    private String userSid;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("shopName")
    private String shopName;
    /**
     * Unlike the string sids, the shop sid is an int, so a missing key reads as 0.
     */
    @SerializedName("shopSid")
    private int shopSid;
    @SerializedName("time")
    private int time;
    /**
     * Copied as sent; it is not derived from the liker list, so the two can differ.
     */
    @SerializedName("likerCount")
    private int likerCount;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("shareCount")
    private int shareCount;
    @SerializedName("friend")
    private boolean friend;
    @SerializedName("follower")
    private boolean follower;
    @SerializedName("black")
    private boolean black;
    @SerializedName("beBlacked")
    private boolean beBlacked;
    @SerializedName("liked")
    private boolean liked;
    /**
     * None of the four lists has an initializer, so each getter can return null when its key is
     * missing.
     */
    @SerializedName("topics")
    private List<PostTopicModel> topics;
    @SerializedName("imgs")
    private List<String> imgs;
    @SerializedName("liker")
    private List<PostLikerModel> liker;
    @SerializedName("comments")
    private List<PostCommentModel> comments;

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Writes the follower field, which is read from the "follower" key.
     */
    public void setFan(boolean isFan) {
        this.follower = isFan;
    }

    /**
     * Writes the friend field, which is read from the "friend" key.
     */
    public void setFollow(boolean isFollow) {
        this.friend = isFollow;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public void setBeBlacked(boolean beBlacked) {
        this.beBlacked = beBlacked;
    }

    /**
     * Changes only the flag; likerCount and liker are left as they are.
     */
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setLikerCount(int likerCount) {
        this.likerCount = likerCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopSid(int shopSid) {
        this.shopSid = shopSid;
    }

    public void setTopics(List<PostTopicModel> topics) {
        this.topics = topics;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public void setLiker(List<PostLikerModel> liker) {
        this.liker = liker;
    }

    public void setComments(List<PostCommentModel> comments) {
        this.comments = comments;
    }

    public String getSid() {
        return sid;
    }

    public String getContent() {
        return content;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Reads the follower field, pairing with setFan.
     */
    public boolean isFan() {
        return follower;
    }

    /**
     * Reads the friend field, pairing with setFollow.
     */
    public boolean isFollow() {
        return friend;
    }

    public boolean isBlack() {
        return black;
    }

    public boolean isBeBlacked() {
        return beBlacked;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getLikerCount() {
        return likerCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    /**
     * Returns the raw integer time; nothing here formats it.
     */
    public int getTime() {
        return time;
    }

    public String getUserSid() {
        return userSid;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopSid() {
        return shopSid;
    }

    public List<PostTopicModel> getTopics() {
        return topics;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public List<PostLikerModel> getLiker() {
        return liker;
    }

    public List<PostCommentModel> getComments() {
        return comments;
    }
}
