/*
 * Stores a post as mutable fields written by setters and read through many alias getters, so one
 * field often sits behind several names. setPostId writes both postId and id, and prepare fills an
 * empty id from postId. The derived reads are getType, isUpdate, isLinkPost, getPgcPhoto,
 * isPgcVideo and isPgc. The fields above the shop ones are protected, so subclasses and classes in
 * the same package can write them without the setters.
 */
package cn.alveria.domain.model;

import android.text.TextUtils;

import cn.alveria.model.post.Comment;
import cn.alveria.model.post.PostImageItem;
import cn.alveria.model.topic.Topic;

import java.util.List;

/**
 * A post as the lists, the detail page and the group chat show it: made from the server model by
 * PostMapper (and kept in the shared post cache under its id) or from a group image message by
 * GroupImageItem. Screens read it under several names, each getter says which field it reads.
 */
public class Post {

    /**
     * Identity field. id and postId can differ only when code with field access writes one of them
     * directly, or when id is set and setPostId is not called.
     */
    protected String id;
    protected String refId;
    protected String postId;
    protected String senderId;
    protected String senderAvatar;
    protected String senderName;
    protected long timestamp;
    protected String receiverId;
    protected String shopName;
    protected String text;
    protected List<Topic> likeUsers;
    protected List<Comment> comments;
    protected List<PostImageItem> images;
    protected String coverUrl;
    protected String topicTitle;
    protected String topicId;
    protected boolean liked;
    protected boolean deleted;
    protected boolean pinned;
    protected boolean recommended;
    /**
     * Set by setBlack and read by both isHidden and isReported, so a blacked author and a reported
     * post look the same to callers.
     */
    protected boolean hidden;
    /**
     * Written by both setLikerCount and setLikeCount; when both run, the later call decides the
     * count.
     */
    protected int likeCount;
    protected int rank;
    protected int commentCount;
    protected boolean stateActive;
    protected boolean featured;
    protected int shareCount;
    protected boolean anonymous;
    protected boolean specialPost;
    protected boolean locked;
    protected boolean normalPost;
    protected String redirectUrl;
    protected String linkUrl;
    /**
     * Set by setShopAuthor and returned by isShopAssistant, isShopAccount, isFromShop and
     * isShopPost alike.
     */
    protected boolean senderIsShop;

    /**
     * Private, unlike the fields above, so only this class's setters and getters touch them.
     */
    private String shopSid;
    private String bgcUrl;
    private int bgcType;
    private boolean bgcTypeOne;
    private boolean follow;
    private boolean beFollowed;
    private boolean beBlacked;
    private boolean master;
    private int gzhStatus;
    private boolean fullTextArticle;
    private boolean postTypeOne;
    private boolean mine;
    private boolean officialAccount;
    /**
     * Together with hasDouPinVideo this decides isPgcVideo, which needs a video and no dou pin.
     */
    private boolean hasDouPin;
    private boolean hasDouPinVideo;
    private String douPinVideoUrl;
    private String douPinVideoCoverUrl;
    private String douPinImageUrl;
    private boolean douPinStatusZero;
    private boolean douPinStatusTwo;

    // ---- filled by PostMapper ----

    /** Also the post's identity in caches and lists. */
    public void setPostId(String postId) {
        this.postId = postId;
        // Overwrites any earlier id, so the last setPostId decides getId as well as getPostId.
        this.id = postId;
    }

    public void setTargetId(String targetId) {
        this.refId = targetId;
    }

    public void setLikers(List<Topic> likers) {
        this.likeUsers = likers;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    public void setTopicName(String topicName) {
        this.topicTitle = topicName;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setBgcUrl(String bgcUrl) {
        this.bgcUrl = bgcUrl;
    }

    public void setUserSid(String userSid) {
        this.senderId = userSid;
    }

    public void setAvatar(String avatar) {
        this.senderAvatar = avatar;
    }

    public void setUserName(String userName) {
        this.senderName = userName;
    }

    public void setTime(long time) {
        this.timestamp = time;
    }

    public void setShopSid(String shopSid) {
        this.shopSid = shopSid;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setBeFollowed(boolean beFollowed) {
        this.beFollowed = beFollowed;
    }

    /** The viewer has blacked the author: the post counts as hidden. */
    public void setBlack(boolean black) {
        this.hidden = black;
    }

    public void setBeBlacked(boolean beBlacked) {
        this.beBlacked = beBlacked;
    }

    public void setLikerCount(int likerCount) {
        // Same field as setLikeCount.
        this.likeCount = likerCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setBgcType(int bgcType) {
        this.bgcType = bgcType;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setMaster(boolean master) {
        this.master = master;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setGzhStatus(int gzhStatus) {
        this.gzhStatus = gzhStatus;
    }

    public void setFullTextArticle(boolean fullTextArticle) {
        this.fullTextArticle = fullTextArticle;
    }

    public void setPostTypeTwo(boolean postTypeTwo) {
        // Sets specialPost, which getType checks before any other type flag.
        this.specialPost = postTypeTwo;
    }

    public void setPostTypeOne(boolean postTypeOne) {
        this.postTypeOne = postTypeOne;
    }

    public void setPostTypeZero(boolean postTypeZero) {
        this.normalPost = postTypeZero;
    }

    public void setBgcTypeOne(boolean bgcTypeOne) {
        this.bgcTypeOne = bgcTypeOne;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setShopAuthor(boolean shopAuthor) {
        this.senderIsShop = shopAuthor;
    }

    public void setMine(boolean mine) {
        this.mine = mine;
    }

    public void setOfficialAccount(boolean officialAccount) {
        this.officialAccount = officialAccount;
    }

    public void setHasDouPin(boolean hasDouPin) {
        this.hasDouPin = hasDouPin;
    }

    public void setHasDouPinVideo(boolean hasDouPinVideo) {
        this.hasDouPinVideo = hasDouPinVideo;
    }

    public void setDouPinVideoUrl(String douPinVideoUrl) {
        this.douPinVideoUrl = douPinVideoUrl;
    }

    public void setDouPinVideoCoverUrl(String douPinVideoCoverUrl) {
        this.douPinVideoCoverUrl = douPinVideoCoverUrl;
    }

    public void setDouPinImageUrl(String douPinImageUrl) {
        this.douPinImageUrl = douPinImageUrl;
    }

    public void setDouPinStatusZero(boolean douPinStatusZero) {
        this.douPinStatusZero = douPinStatusZero;
    }

    public void setDouPinStatusTwo(boolean douPinStatusTwo) {
        this.douPinStatusTwo = douPinStatusTwo;
    }

    public void setImages(List<PostImageItem> images) {
        this.images = images;
    }

    public void setFirstImageUrl(String firstImageUrl) {
        // Stored as coverUrl, which getImageUrl returns and getPgcPhoto uses as its fallback.
        this.coverUrl = firstImageUrl;
    }

    // ---- identity ----

    public String getId() {
        return id;
    }

    public String getSid() {
        return id;
    }

    public String getPostId() {
        return postId;
    }

    public String getShortId() {
        return postId;
    }

    /** A post that already has a server id is updated rather than sent anew. */
    public boolean isUpdate() {
        // TextUtils.isEmpty treats null and "" alike, so either gives false.
        return !TextUtils.isEmpty(postId);
    }

    /** Before sending: a post without an identity takes its server id as one. */
    public void prepare() {
        // Only an empty id is replaced, so once id is set, later calls do nothing. If postId is
        // empty too, id just takes postId's null or "".
        if (TextUtils.isEmpty(id)) {
            id = postId;
        }
    }

    // ---- author ----

    public String getUserSid() {
        return senderId;
    }

    public String getUserId() {
        return senderId;
    }

    public String getUserName() {
        return senderName;
    }

    public String getNickname() {
        return senderName;
    }

    public String getUserAvatar() {
        return senderAvatar;
    }

    /** The author is a shop account (its id begins with "s"). */
    public boolean isShopAssistant() {
        return senderIsShop;
    }

    public boolean isShopAccount() {
        return senderIsShop;
    }

    public boolean isFromShop() {
        return senderIsShop;
    }

    public boolean isShopPost() {
        return senderIsShop;
    }

    public boolean isVerifiedUser() {
        return master;
    }

    public boolean isVerified() {
        return master;
    }

    public boolean isOfficial() {
        return officialAccount;
    }

    public boolean isMine() {
        return mine;
    }

    public boolean isSelfPost() {
        return mine;
    }

    public boolean canDelete() {
        // Deletion depends only on the mine flag, the same value isMine, isSelfPost and
        // isReviewable return.
        return mine;
    }

    /** The author may see the review state of the post (own posts). */
    public boolean isReviewable() {
        return mine;
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isReported() {
        return hidden;
    }

    // ---- content ----

    public String getContent() {
        return text;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return timestamp;
    }

    public long getCreateTime() {
        return timestamp;
    }

    public String getShopId() {
        return shopSid;
    }

    public String getShopName() {
        return shopName;
    }

    /** 0 normal post, 1 article, 2 special post, -1 unknown. */
    public int getType() {
        // Checks the flags in the order special, one, normal: a post with both specialPost and
        // normalPost set reports 2, and one with no flag set reports -1.
        return specialPost ? 2 : postTypeOne ? 1 : normalPost ? 0 : -1;
    }

    public boolean isPinned() {
        return pinned;
    }

    public String getTopicId() {
        return topicId;
    }

    /** The topic a tap on the topic name inside the content opens. */
    public String getLinkKeyword() {
        return topicId;
    }

    public String getLinkText() {
        return topicTitle;
    }

    public String getLinkTexts() {
        return topicTitle;
    }

    /** The topic name inside the content, shown as a link. */
    public String getLinkTarget() {
        return topicTitle;
    }

    public String getLinks() {
        // Returns the topic id as a single string, the same value as getTopicId and
        // getLinkKeyword.
        return topicId;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    /**
     * Returns redirectUrl, while getLinkUrl returns the separate linkUrl; only redirectUrl decides
     * isLinkPost.
     */
    public String getUrl() {
        return redirectUrl;
    }

    /** A post that opens a page instead of its detail. */
    public boolean isLinkPost() {
        return !TextUtils.isEmpty(redirectUrl);
    }

    public boolean isLink() {
        // Delegates, so the three link checks always agree.
        return isLinkPost();
    }

    public boolean isWebPost() {
        return isLinkPost();
    }

    // ---- media ----

    public List<PostImageItem> getImages() {
        // Same list as getPhotos, returned as stored; null when setImages never ran.
        return images;
    }

    public List<PostImageItem> getPhotos() {
        return images;
    }

    public String getImageUrl() {
        return coverUrl;
    }

    /** Cover of an article, video or activity post. */
    public String getPgcPhoto() {
        // Falls back to the first image when bgcUrl is null or empty. With bgcUrl "" and coverUrl
        // set, the cover url comes back; with both null, the result is null.
        return TextUtils.isEmpty(bgcUrl) ? coverUrl : bgcUrl;
    }

    public String getPgcPhotoUrl() {
        return getPgcPhoto();
    }

    public boolean isPgcArticle() {
        return fullTextArticle;
    }

    public boolean isArticle() {
        return fullTextArticle;
    }

    public boolean isPgcVideo() {
        // True only when hasDouPinVideo is true and hasDouPin is false; a dou pin that also has a
        // video does not count as a PGC video.
        return hasDouPinVideo && !hasDouPin;
    }

    public boolean isVideo() {
        return isPgcVideo();
    }

    public boolean isPgcActivity() {
        return bgcTypeOne;
    }

    public boolean isPgcEvent() {
        return bgcTypeOne;
    }

    public boolean isPgc() {
        // Any one of the three kinds makes the post PGC; the video case carries its own hasDouPin
        // exclusion.
        return isPgcArticle() || isPgcVideo() || isPgcActivity();
    }

    public boolean isPgcPost() {
        return isPgc();
    }

    public boolean isDouPin() {
        return hasDouPin;
    }

    public boolean isDouPinVideo() {
        return hasDouPinVideo;
    }

    public String getDouPinImage() {
        return douPinImageUrl;
    }

    public String getDouPinImageUrl() {
        return douPinImageUrl;
    }

    public String getDouPinVideoCover() {
        return douPinVideoCoverUrl;
    }

    public String getDouPinCoverUrl() {
        return douPinVideoCoverUrl;
    }

    public String getVideoUrl() {
        return douPinVideoUrl;
    }

    public String getVideoThumbUrl() {
        return douPinVideoCoverUrl;
    }

    /** A dou pin still waiting for review. */
    public boolean isPendingReview() {
        return douPinStatusZero;
    }

    /** A dou pin that did not pass review. */
    public boolean isRejected() {
        return douPinStatusTwo;
    }

    // ---- reactions ----

    public boolean isLiked() {
        return liked;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public List<Topic> getLikeUsers() {
        return likeUsers;
    }

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Returns the stored list, or null until setComments runs.
     */
    public List<Comment> getComments() {
        return comments;
    }
}
