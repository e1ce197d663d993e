/*
 * Holds one post as Gson reads it: the author and relation flags, shop, text, topics, images,
 * likes, comments, and an optional video part in douPin. Four JSON keys differ from their field
 * names: sid, sid2, od and dalatPost. The other fields match their own names under Gson's default
 * naming. Every accessor only reads or writes its own field, so counts and lists are stored side
 * by side, and nothing here keeps them in step.
 */
package cn.alveria.data.entity.post;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 探店post被包裹在post字段下
 */
public class PostModel {
    /**
     * postType is a plain int, so a missing key reads as 0, the value of PostType.UGC_POST;
     * bgcType below is boxed, so a missing key leaves null, and it must be checked before
     * unboxing.
     */
    private int postType;
    //地祖显示类型,0无显示效果,移动端区分抖拍和图集帖子
    private Integer bgcType;
    /**
     * The JSON key sid becomes postId and sid2 becomes bgcId, both as text.
     */
    @SerializedName(value = "sid")
    private String postId;
    @SerializedName(value = "sid2")
    private String bgcId;
    /**
     * time is a long taken as sent; this class does not fix its unit.
     */
    private long time;
    private String userSid;
    private String userName;
    private String avatar;
    private int master;
    /**
     * The four relation flags are primitive booleans, so any missing key reads as false.
     */
    private boolean follow;
    private boolean beFollowed;
    private boolean black;
    private boolean beBlacked;
    /**
     * gzhStatus and fullText are plain ints; a missing key reads as 0, which for fullText is the
     * short-text case.
     */
    private int gzhStatus;//公众号状态
    private String shopName;//商家名称
    private String shopSid;//商家id
    private int fullText;//0 代表内容较少，1代表文字较多，首页需要显示全文字。
    /**
     * A missing od key reads as 0, the unpinned value.
     */
    @SerializedName(value = "od")
    private int pinned;//0非置顶1置顶
    private String content;//帖子内容文字
    private List<PostTopicModel> topics;//#话题
    private String gzhImgUrl;//公众号图片
    /**
     * imgs holds image links as plain strings and imgs2 holds PostImageModel items; each stays
     * null when its key is absent.
     */
    private List<String> imgs;
    private List<PostImageModel> imgs2;
    private String bgcUrl;//探店帖子拓展解析图片
    private String redirectUrl;//跳转到其他模块behaviors
    private boolean liked;
    /**
     * likerCount and commentCount come from their own keys; nothing here ties them to the sizes of
     * the liker and comments lists.
     */
    private int likerCount;
    private List<PostLikerModel> liker;
    private int commentCount;
    private List<PostCommentModel> comments;
    /**
     * firstImg is read from its own key and is not derived from imgs or imgs2 in this class.
     */
    private String firstImg;//首页推荐面用到的，对于有多张图片的帖子可以快捷调用
    /**
     * The JSON key dalatPost fills douPin, which stays null for posts that have no such object.
     */
    @SerializedName(value = "dalatPost")
    private DouPinModel douPin;

    /**
     * Returns the value read from the JSON key sid; there is no key named postId.
     */
    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    /**
     * Returns the value read from the JSON key sid2.
     */
    public String getBgcId() {
        return bgcId;
    }

    public void setBgcId(String bgcId) {
        this.bgcId = bgcId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getUserSid() {
        return userSid;
    }

    public void setUserSid(String userSid) {
        this.userSid = userSid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getMaster() {
        return master;
    }

    public void setMaster(int master) {
        this.master = master;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopSid() {
        return shopSid;
    }

    public void setShopSid(String shopSid) {
        this.shopSid = shopSid;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isBeFollowed() {
        return beFollowed;
    }

    public void setBeFollowed(boolean beFollowed) {
        this.beFollowed = beFollowed;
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

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public Integer getBgcType() {
        return bgcType;
    }

    public void setBgcType(Integer bgcType) {
        this.bgcType = bgcType;
    }

    public int getGzhStatus() {
        return gzhStatus;
    }

    public void setGzhStatus(int gzhStatus) {
        this.gzhStatus = gzhStatus;
    }

    public int getFullText() {
        return fullText;
    }

    public void setFullText(int fullText) {
        this.fullText = fullText;
    }

    /**
     * Returns the value read from the JSON key od.
     */
    public int getPinned() {
        return pinned;
    }

    public void setPinned(int pinned) {
        this.pinned = pinned;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PostTopicModel> getTopics() {
        return topics;
    }

    public void setTopics(List<PostTopicModel> topics) {
        this.topics = topics;
    }

    public String getGzhImgUrl() {
        return gzhImgUrl;
    }

    public void setGzhImgUrl(String gzhImgUrl) {
        this.gzhImgUrl = gzhImgUrl;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<PostImageModel> getImgs2() {
        return imgs2;
    }

    public void setImgs2(List<PostImageModel> imgs2) {
        this.imgs2 = imgs2;
    }

    public String getBgcUrl() {
        return bgcUrl;
    }

    public void setBgcUrl(String bgcUrl) {
        this.bgcUrl = bgcUrl;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public int getLikerCount() {
        return likerCount;
    }

    public void setLikerCount(int likerCount) {
        this.likerCount = likerCount;
    }

    public List<PostLikerModel> getLiker() {
        return liker;
    }

    public void setLiker(List<PostLikerModel> liker) {
        this.liker = liker;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<PostCommentModel> getComments() {
        return comments;
    }

    public void setComments(List<PostCommentModel> comments) {
        this.comments = comments;
    }

    public String getFirstImg() {
        return firstImg;
    }

    public void setFirstImg(String firstImg) {
        this.firstImg = firstImg;
    }

    /**
     * May return null, so callers reading video fields must check it first.
     */
    public DouPinModel getDouPin() {
        return douPin;
    }

    public void setDouPin(DouPinModel douPin) {
        this.douPin = douPin;
    }
}
