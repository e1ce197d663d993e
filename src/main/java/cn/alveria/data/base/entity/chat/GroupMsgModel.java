/*
 * Gson-mapped record for one message in a group chat feed, holding author, text, a main image with
 * its dimensions, like and comment counts, topics, extension fields and a list of attached
 * pictures. Top-level fields are read-only except the picture list and the extension map. Each
 * @SerializedName fixes the JSON key, so a Java field can be renamed without breaking parsing. The
 * nested XmppExtenseMapModel and PostPicDos classes are static, so Gson can create them directly.
 */
package cn.alveria.data.base.entity.chat;

import cn.alveria.data.base.entity.post.PostTopicModel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 组聊接口返回的单个数据model
 */
public class GroupMsgModel {

    @SerializedName(value = "avatar")
    private String avatar;
    @SerializedName(value = "commentCount")
    private int commentCount;
    @SerializedName(value = "content")
    private String content;
    /**
     * width and height describe img; they are ints and stay 0 when the keys are absent.
     */
    @SerializedName(value = "height")
    private int height;
    @SerializedName(value = "img")
    private String img;//图片地址
    @SerializedName(value = "likeCount")
    private int likeCount;

    /**
     * Unlike master, liked is parsed as a boolean, so it must arrive as true or false, not as 0 or
     * 1.
     */
    @SerializedName(value = "liked")
    private boolean liked;
    /**
     * master is kept as the raw int, and getMaster returns it unconverted, so callers decide how
     * to read it.
     */
    @SerializedName(value = "master")
    private int master;
    @SerializedName(value = "mid")
    private String mid;
    /**
     * postSid is a String here but an int in PostPicDos, so matching pictures to this post needs a
     * conversion.
     */
    @SerializedName(value = "postSid")
    private String postSid;
    @SerializedName(value = "shopSid")
    private int shopSid;
    @SerializedName(value = "sid")
    private int sid;
    @SerializedName(value = "t")
    private String t;
    /**
     * time is an int, so the JSON value must fit in 32 bits or parsing fails.
     */
    @SerializedName(value = "time")
    private int time;//时间
    @SerializedName(value = "userName")
    private String userName;
    @SerializedName(value = "userSid")
    private String userSid;
    @SerializedName(value = "width")
    private int width;

    /**
     * Absent keys leave topics, xmppExtenseMap and postPicDos null rather than empty, so callers
     * must check before iterating.
     */
    @SerializedName(value = "topics")
    private List<PostTopicModel> topics;// topic对象列表

    @SerializedName(value = "xmppExtenseMap")
    private XmppExtenseMapModel xmppExtenseMap;// xmpp扩展属性

    @SerializedName(value = "postPicDos")
    private List<PostPicDos> postPicDos;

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
        return this.liked;
    }

    public int getMaster() {
        return master;
    }

    public List<PostPicDos> getPostPicDos() {
        return postPicDos;
    }

    public void setPostPicDos(List<PostPicDos> postPicDos) {
        this.postPicDos = postPicDos;
    }

    public XmppExtenseMapModel getXmppExtenseMap() {
        return xmppExtenseMap;
    }

    public void setXmppExtenseMap(XmppExtenseMapModel xmppExtenseMap) {
        this.xmppExtenseMap = xmppExtenseMap;
    }

    /**
     * Coupon and share extension values, all kept as Strings, including couponNum, so any
     * arithmetic needs parsing first.
     */
    public static class XmppExtenseMapModel {
        @SerializedName(value = "couponNum")
        private String couponNum;

        @SerializedName(value = "couponType")
        private String couponType;

        @SerializedName(value = "shareType")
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


    /**
     * One attached picture with its own sid, owning postSid, address and dimensions; unlike in the
     * parent, its ids are ints and every field has a setter.
     */
    public static class PostPicDos {
        @SerializedName(value = "height")
        private int height;
        @SerializedName(value = "img")
        private String img;
        @SerializedName(value = "postSid")
        private int postSid;
        @SerializedName(value = "sid")
        private int sid;

        @SerializedName(value = "width")
        private int width;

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
}
