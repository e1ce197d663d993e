/*
 * Gathers the resource ids used by the shared base widgets and dialogs into nested holders by
 * kind: colors, drawables, view ids, layouts, strings and the attribute set of the avatar view.
 * Every constant equals the generated R entry of the same name, so the values follow whatever R
 * holds after a resource build. Drawable ids are split across three holders whose names differ in
 * case and prefix, so look in all three when searching for one.
 */
package cn.alveria.business.base;

/**
 * Resource ids of the shared base widgets and dialogs, taken from the generated R.
 */
public final class BaseResources {

  /**
   * Color resource ids.
   */
  public static final class BaseColorRes {
    /**
     * These are only ids; resolve them through a Context or Resources to get the actual color
     * value.
     */
    public static final int light_grey = R.color.light_grey;
    public static final int transparent = R.color.transparent;
    public static final int webview_share_dialog_bg_color = R.color.webview_share_dialog_bg_color;
  }

  /**
   * Drawable resource ids.
   */
  public static final class BaseDrawableRes {
    /**
     * Each value is an id, not a drawable, and a renamed or deleted drawable makes its line fail
     * to compile.
     */
    public static final int add_to_home = R.drawable.add_to_home;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_share_black = R.drawable.ic_share_black;
    public static final int ic_share_delete = R.drawable.ic_share_delete;
    public static final int ic_share_report = R.drawable.ic_share_report;
    public static final int ic_share_site_error = R.drawable.ic_share_site_error;
    public static final int ic_share_upload_wifi = R.drawable.ic_share_upload_wifi;
    public static final int ic_web_refresh = R.drawable.ic_web_refresh;
    public static final int ic_web_save_my_qr_image = R.drawable.ic_web_save_my_qr_image;
    public static final int ic_web_share_to_lian_friend = R.drawable.ic_web_share_to_lian_friend;
    public static final int ic_web_share_to_lian_sence = R.drawable.ic_web_share_to_lian_sence;
    public static final int ic_web_share_to_weibo = R.drawable.ic_web_share_to_weibo;
    public static final int ic_web_share_to_wx_friend = R.drawable.ic_web_share_to_wx_friend;
    public static final int ic_web_share_to_wx_timeline = R.drawable.ic_web_share_to_wx_timeline;
  }

  /**
   * View ids.
   */
  public static final class BaseIdRes {
    /**
     * View ids for looking up views inside the base layouts; R.id gives one value per name, so
     * layouts that reuse a name share the same id.
     */
    public static final int avatar = R.id.avatar;
    public static final int avatarOval = R.id.avatarOval;
    public static final int cancel = R.id.cancel;
    public static final int cancelView = R.id.cancelView;
    public static final int contentView = R.id.contentView;
    public static final int endView = R.id.endView;
    public static final int icon = R.id.icon;
    public static final int imageView = R.id.imageView;
    public static final int loadingView = R.id.loadingView;
    public static final int msgView = R.id.msgView;
    public static final int scoreView = R.id.scoreView;
    public static final int sendView = R.id.sendView;
    public static final int shopUserMark = R.id.shopUserMark;
    public static final int starUserMark = R.id.starUserMark;
    public static final int subShopUserMark = R.id.subShopUserMark;
    public static final int title = R.id.title;
    public static final int titleView = R.id.titleView;
    public static final int toastView = R.id.toastView;
    public static final int updateView = R.id.updateView;
    public static final int userAvatar = R.id.userAvatar;
    public static final int versionInfoView = R.id.versionInfoView;
  }

  /**
   * Layout resource ids.
   */
  public static final class BaseLayoutRes {
    /**
     * Layout ids for inflation; each names an XML file under res/layout.
     */
    public static final int base_list_item_loading = R.layout.base_list_item_loading;
    public static final int custom_toast_layout = R.layout.custom_toast_layout;
    public static final int dialog_new_version = R.layout.dialog_new_version;
    public static final int horizontal_user_avatar_item = R.layout.horizontal_user_avatar_item;
    public static final int item_load_more = R.layout.item_load_more;
    public static final int item_unknown = R.layout.item_unknown;
    public static final int post_comments_item = R.layout.post_comments_item;
    public static final int webview_share_content = R.layout.webview_share_content;
    public static final int webview_share_footer = R.layout.webview_share_footer;
    public static final int webview_share_item = R.layout.webview_share_item;
    public static final int widget_user_avatar = R.layout.widget_user_avatar;
  }

  /**
   * String resource ids.
   */
  public static final class BaseStrings {
    /**
     * Ids of string resources, not the strings themselves; getString on a Context or Resources
     * turns each into its text, which can vary with the current configuration.
     */
    public static final int bgc_url = R.string.bgc_url;
    public static final int coupon_operator_detail_url = R.string.coupon_operator_detail_url;
    public static final int coupon_url_2 = R.string.coupon_url_2;
    public static final int level_url = R.string.level_url;
    public static final int performance_url = R.string.performance_url;
    public static final int point_url = R.string.point_url;
    public static final int shop_url = R.string.shop_url;
    public static final int wallet_url = R.string.wallet_url;
  }

  /**
   * Drawable resource ids.
   */
  public static final class Drawable {
    /**
     * A second holder of drawable ids, kept apart from BaseDrawableRes; both point into the same
     * R.drawable space.
     */
    public static final int btn_add_normal = R.drawable.btn_add_normal;
    public static final int btn_addfriend = R.drawable.btn_addfriend;
    public static final int btn_mutualconcern_normal = R.drawable.btn_mutualconcern_normal;
  }

  /**
   * Styleable attribute arrays and indexes.
   */
  public static final class Styleable {
    /**
     * Pass UserAvatarView to obtainStyledAttributes; each index constant below is a position in
     * that array and is valid only for the TypedArray it returns.
     */
    public static final int[] UserAvatarView = R.styleable.UserAvatarView;
    /**
     * Read each attribute with the TypedArray getter that matches its format; the getter's default
     * applies when the layout leaves the attribute out.
     */
    public static final int UserAvatarView_adjustTo = R.styleable.UserAvatarView_adjustTo;
    public static final int UserAvatarView_ovalBg = R.styleable.UserAvatarView_ovalBg;
    public static final int UserAvatarView_shopMarkPercent = R.styleable.UserAvatarView_shopMarkPercent;
    public static final int UserAvatarView_shopOffsetPercent = R.styleable.UserAvatarView_shopOffsetPercent;
    public static final int UserAvatarView_starMarkPercent = R.styleable.UserAvatarView_starMarkPercent;
    public static final int UserAvatarView_userType = R.styleable.UserAvatarView_userType;
  }

  /**
   * Drawable resource ids.
   */
  public static final class drawable {
    /**
     * The lowercase holders drawable, layout and string mirror R's own class names and each
     * carries a single id.
     */
    public static final int ic_lianlian_launcher = R.drawable.ic_lianlian_launcher;
  }

  /**
   * Layout resource ids.
   */
  public static final class layout {
    public static final int dialog_privacy_protocol = R.layout.dialog_privacy_protocol;
  }

  /**
   * String resource ids.
   */
  public static final class string {
    public static final int privacy_protocol_url = R.string.privacy_protocol_url;
  }
}
