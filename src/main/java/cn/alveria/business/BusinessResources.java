/*
 * Re-exports the layout ids of the business screens under one nested holder, LayoutRes, so code in
 * this module can refer to them through BusinessResources rather than through R. Each constant
 * equals the generated R entry of the same name.
 */
package cn.alveria.business;

/**
 * Layout ids of the business screens, taken from the generated R.
 */
public final class BusinessResources {

  /**
   * Layout resource ids.
   */
  public static final class LayoutRes {
    /**
     * Each constant is read from its R.layout counterpart, so renaming or deleting a layout file
     * makes the matching line fail to compile, and the names here must change along with it.
     */
    public static final int activity_audit_notice = R.layout.activity_audit_notice;
    public static final int activity_boot = R.layout.activity_boot;
    public static final int activity_comment_message = R.layout.activity_comment_message;
    public static final int activity_feed = R.layout.activity_feed;
    public static final int activity_lian_assistant = R.layout.activity_lian_assistant;
    public static final int activity_shop_assistant = R.layout.activity_shop_assistant;
    public static final int activity_shop_users = R.layout.activity_shop_users;
    public static final int activity_video_player = R.layout.activity_video_player;
    public static final int fragment_friend_feed = R.layout.fragment_friend_feed;
    public static final int fragment_shop_feed = R.layout.fragment_shop_feed;
    public static final int include_shop_user_tags = R.layout.include_shop_user_tags;
    public static final int item_comment_message = R.layout.item_comment_message;
    public static final int item_shop_user = R.layout.item_shop_user;
  }
}
