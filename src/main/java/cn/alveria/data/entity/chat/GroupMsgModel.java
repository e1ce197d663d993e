/*
 * Gson-mapped group chat message. It holds poster details, text, a main image with its size, extra
 * pictures, topics, like and comment counters, a master flag and a map of coupon and share values.
 * RoomChatModel hands each instance to GroupMessageConverter.toChatMessage to build an
 * XMPPChatMessage.
 */
package cn.alveria.data.entity.chat;

import cn.alveria.data.entity.post.PostTopicModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GroupMsgModel {

    @SerializedName("sid")
    private int sid;
    @SerializedName("shopSid")
    private int shopSid;
    /**
     * mid and postSid are Strings while sid and shopSid are ints, so ids of this message are not
     * all of one type.
     */
    @SerializedName("mid")
    private String mid;
    @SerializedName("content")
    private String content;
    @SerializedName("userSid")
    private String userSid;
    @SerializedName("userName")
    private String userName;
    @SerializedName("avatar")
    private String avatar;
    /**
     * An int, so values above 2147483647 cannot be held and would fail to parse.
     */
    @SerializedName("time")
    private int time;
    @SerializedName("postSid")
    private String postSid;
    @SerializedName("img")
    private String img;
    /**
     * width and height belong to the single img. Each extra picture in postPicDos carries its own
     * size.
     */
    @SerializedName("width")
    private int width;
    @SerializedName("height")
    private int height;
    @SerializedName("t")
    private String t;
    @SerializedName("likeCount")
    private int likeCount;
    @SerializedName("commentCount")
    private int commentCount;
    @SerializedName("liked")
    private boolean liked;
    @SerializedName("master")
    private int master;
    /**
     * Null when the JSON has no postPicDos array. This field and xmppExtenseMap are the only ones
     * with setters.
     */
    @SerializedName("postPicDos")
    private List<PostPicDos> postPicDos;

    @SerializedName("topics")
    private List<PostTopicModel> topics;

    @SerializedName("xmppExtenseMap")
    private XmppExtenseMapModel xmppExtenseMap;


    public int getSid() {
        return sid;
    }

    public int getShopSid() {
        return shopSid;
    }

    public String getMid() {
        return mid;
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

    public int getTime() {
        return time;
    }

    public String getPostSid() {
        return postSid;
    }

    public String getImg() {
        return img;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getT() {
        return t;
    }

    public List<PostTopicModel> getTopics() {
        return topics;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getMaster() {
        return master;
    }

    public List<PostPicDos> getPostPicDos() {
        return postPicDos;
    }

    public void setPostPicDos(List<PostPicDos> mPostPicDos) {
        this.postPicDos = mPostPicDos;
    }

    public XmppExtenseMapModel getXmppExtenseMap() {
        return xmppExtenseMap;
    }

    public void setXmppExtenseMap(XmppExtenseMapModel xmppExtenseMap) {
        this.xmppExtenseMap = xmppExtenseMap;
    }

    /**
     * One extra picture of a post, with its own image and size.
     */
    public static class PostPicDos {

        @SerializedName("sid")
        private int sid;
        /**
         * An int here but a String on the outer message, so matching a picture to its message
         * needs a conversion.
         */
        @SerializedName("postSid")
        private int postSid;
        @SerializedName("img")
        private String img;
        @SerializedName("width")
        private int width;
        @SerializedName("height")
        private int height;

        public int getSid() {
            return sid;
        }

        public void setSid(int sid) {
            this.sid = sid;
        }

        public int getPostSid() {
            return postSid;
        }

        public void setPostSid(int postSid) {
            this.postSid = postSid;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Coupon and share values sent with a message, all kept as Strings, including couponNum.
     */
    public static class XmppExtenseMapModel {

        @SerializedName("couponNum")
        private String couponNum;
        @SerializedName("couponType")
        private String couponType;
        @SerializedName("shareType")
        private String shareType;

        public String getCouponNum() {
            return couponNum;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public String getCouponType() {
            return couponType;
        }

        public void setCouponType(String couponType) {
            this.couponType = couponType;
        }

        public String getShareType() {
            return shareType;
        }

        public void setShareType(String shareType) {
            this.shareType = shareType;
        }
    }
}
