/*
 * Holds Android resource ids as int constants in two nested groups: drawables and dimensions.
 * GlideImageLoader reads the drawables as placeholder and error images. It reads three of the
 * dimensions as corner radii, turning them into pixels through the target view's Resources. Each
 * field is a static final int with a constant initializer, so it is a constant variable that Java
 * copies into every class reading it. Changing a value therefore takes effect in a caller only
 * after that caller is rebuilt.
 */
package cn.alveria.util.imageloader;

/**
 * Resource id constants.
 */
public final class AppResources {

  /**
   * Drawable resource ids.
   */
  public static final class Drawable2 {
    /**
     * Generic placeholder for most GlideImageLoader display methods that set one. It is also the
     * loading image in displayWebviewShare, where a different drawable covers failure.
     */
    public final static int image_default = 2131231592;

    /**
     * 头像占位默认图片
     */
    public final static int ic_user_avatar_circle_default = 2131231569;
    /**
     * Placeholder for displayAvatarSquare, which crops to a square with rounded corners; the
     * circle variant above serves displayAvatarCircle.
     */
    public final static int ic_user_avatar_square_default = 2131231570;

    /**
     * Placeholder for displayGuangguangCity, whose corners are rounded with
     * guangguang_city_image_radius.
     */
    public final static int image_guangguang_city = 2131231593;
    /**
     * Placeholder for displayBanner, shown until its ResourceCallback fires.
     */
    public final static int image_banner = 2131231591;
    /**
     * Placeholder for displayOrder.
     */
    public final static int img_order_default = 2131231599;
    /**
     * Used by displayChatPlug as both the placeholder and the error image, so a failed load looks
     * the same as one still in progress.
     */
    public final static int ic_chat_plug_default = 2131231368;
    /**
     * Placeholder shared by displayTopic and displayTopicResource, whether the model is a URL or a
     * resource id.
     */
    public final static int image_topic_default = 2131231594;
    /**
     * Error image only: displayWebviewShare shows image_default while loading and switches to this
     * drawable if the load fails.
     */
    public final static int image_webview_share_default = 2131231595;

    public final static int notification_action_background = 2131231668;
    public final static int notification_bg = 2131231669;
    public final static int notification_bg_low = 2131231670;
    public final static int notification_bg_low_normal = 2131231671;
    public final static int notification_bg_low_pressed = 2131231672;
    public final static int notification_bg_normal = 2131231673;
    public final static int notification_bg_normal_pressed = 2131231674;
    public final static int notification_icon_background = 2131231675;
    public final static int notification_template_icon_bg = 2131231676;
    public final static int notification_template_icon_low_bg = 2131231677;
    public final static int notification_tile_bg = 2131231678;
    public final static int notify_panel_notification_icon_bg = 2131231679;
  }

  /**
   * Dimension resource ids (edge sizes, radii etc).
   */
  public static final class Dimen {
    /**
     * Passed to getDimensionPixelSize in displayGuangguangCity, which converts the dimension to
     * whole pixels for the view's display density. For example, a 4dp value at density 3.0 gives
     * 12 px.
     */
    public final static int guangguang_city_image_radius = 2131165328;
    /**
     * Corner radius for displayAvatarSquare, applied after the square crop.
     */
    public final static int user_avatar_radius = 2131165374;
    /**
     * Corner radius for displayBanner, applied after CenterCrop has cut the image to the view's
     * size.
     */
    public final static int banner_image_radius = 2131165260;

    public final static int compat_button_inset_horizontal_material = 2131165271;
    public final static int compat_button_inset_vertical_material = 2131165272;
    public final static int compat_button_padding_horizontal_material = 2131165273;
    public final static int compat_button_padding_vertical_material = 2131165274;
    public final static int compat_control_corner_material = 2131165275;
    public final static int notification_action_icon_size = 2131165342;
    public final static int notification_action_text_size = 2131165343;
    public final static int notification_big_circle_margin = 2131165344;
    public final static int notification_content_margin_start = 2131165345;
    public final static int notification_large_icon_height = 2131165346;
    public final static int notification_large_icon_width = 2131165347;
    public final static int notification_main_column_padding_top = 2131165348;
    public final static int notification_media_narrow_margin = 2131165349;
    public final static int notification_right_icon_size = 2131165350;
    public final static int notification_right_side_padding_top = 2131165351;
    public final static int notification_small_icon_background_padding = 2131165352;
    public final static int notification_small_icon_size_as_large = 2131165353;
    public final static int notification_subtext_size = 2131165354;
    public final static int notification_top_pad = 2131165355;
    public final static int notification_top_pad_large_text = 2131165356;
  }

}
