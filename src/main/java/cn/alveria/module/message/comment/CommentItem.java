/*
 * Mutable data holder for one comment notification row. CommentMessageMapper fills it from a chat
 * comment message, and CommentMessageViewModel reads it on taps: the shop flag chooses between the
 * shop and user routes, the user id feeds either route, and the post id feeds the post detail
 * route. An item built from a null or non-comment message keeps every field at its default.
 */
package cn.alveria.module.message.comment;

public class CommentItem {

  private String userId;
  private String avatar;
  private String name;
  private boolean master;
  private String text;
  /**
   * Holds a relative time string that the mapper formats once at mapping time, not a timestamp, so
   * the text is not recomputed later.
   */
  private String time;
  private String url;
  /**
   * Filled with the message's post id, or with its image id when the post id is null or empty.
   */
  private String postId;
  private boolean shop;

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getAvatar() {
    return avatar;
  }

  public void setAvatar(String avatar) {
    this.avatar = avatar;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public boolean isMaster() {
    return master;
  }

  public void setMaster(boolean master) {
    this.master = master;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }

  public String getTime() {
    return time;
  }

  public void setTime(String time) {
    this.time = time;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getPostId() {
    return postId;
  }

  public void setPostId(String postId) {
    this.postId = postId;
  }

  public boolean isShop() {
    return shop;
  }

  public void setShop(boolean shop) {
    this.shop = shop;
  }
}
