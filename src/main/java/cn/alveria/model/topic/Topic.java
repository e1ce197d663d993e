/*
 * Mutable model of a topic post, also reused to carry a user record through alias accessors that
 * share its fields. Every getter returns the stored field as is. Strings and lists stay null until
 * set, numbers start at 0 and flags at false. Because the aliases write the same fields as the
 * topic setters, setting user data overwrites topic data and the reverse, so one instance cannot
 * hold both kinds of data at once.
 */
package cn.alveria.model.topic;

import java.util.List;

public class Topic {

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public void setAnonymous(boolean anonymous) {
        this.anonymous = anonymous;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
    }

    public boolean isSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public boolean isFollowing() {
        return following;
    }

    public void setFollowing(boolean following) {
        this.following = following;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public String getBody() {
        return body;
    }

    public String getAuthor() {
        return author;
    }

    public boolean isPinned() {
        return pinned;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isHidden() {
        return hidden;
    }

    /**
     * Returns the stored list itself, so changes made by the caller alter this topic.
     */
    public List<String> getImageUrls() {
        return imageUrls;
    }

    public List<String> getThumbnails() {
        return thumbnails;
    }

    public void setThumbnails(List<String> thumbnails) {
        this.thumbnails = thumbnails;
    }

    public void setImageUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEdited() {
        return edited;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    /**
     * As with the image lists, the attachment list is stored and returned without copying.
     */
    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public boolean isArchived() {
        return archived;
    }

    public void setArchived(boolean archived) {
        this.archived = archived;
    }

    // A Topic also carries a user (likers, visitors, members), as CheckinUsersMapper fills it:
    // title is the user sid, body the avatar, author the name, pinned a master (verified) user and
    // archived a shop staff user (user type 2).

    public void setUserSid(String userSid) {
        // The user sid shares the title field, so getTitle reads it back and setTitle replaces it.
        this.title = userSid;
    }

    /**
     * The avatar shares body: setBody and setAvatar overwrite each other, and getBody returns the
     * same value as getAvatar.
     */
    public void setAvatar(String avatar) {
        this.body = avatar;
    }

    public String getAvatar() {
        return body;
    }

    /**
     * The name shares author and has no setter of its own; setAuthor supplies it.
     */
    public String getName() {
        return author;
    }

    /**
     * setMaster and setPinned write the same flag, so isPinned, isMaster and isVerified always
     * agree.
     */
    public void setMaster(boolean master) {
        this.pinned = master;
    }

    public boolean isMaster() {
        return pinned;
    }

    /**
     * Verified is not stored separately; it is the pinned flag read under another name.
     */
    public boolean isVerified() {
        return pinned;
    }

    /**
     * The user-type flag shares archived, so isArchived reports it and setArchived replaces it.
     */
    public void setUserTypeTwo(boolean userTypeTwo) {
        this.archived = userTypeTwo;
    }

    private String title;
    private String body;
    private String author;
    private boolean pinned;
    private boolean locked;
    private boolean hidden;
    /**
     * Counts are plain ints with no range check; negative values are stored as given.
     */
    private int replyCount;
    private int viewCount;
    private int likeCount;
    private String createdAt;
    private boolean favorite;
    private boolean following;
    private String category;
    private boolean sticky;
    private boolean featured;
    private boolean recommended;
    private boolean anonymous;
    /**
     * imageUrls and thumbnails are separate lists, and nothing here keeps their sizes in step.
     */
    private List<String> imageUrls;
    private List<String> thumbnails;
    private String location;
    /**
     * status accepts any int, and nothing in this class restricts or interprets it.
     */
    private int status;
    private boolean edited;
    private boolean collapsed;
    private boolean reported;
    private List<Attachment> attachments;
    private int sortOrder;
    private boolean archived;
}
