/*
 * Re-exports resource ids of the generated R as static final fields grouped into nested classes by
 * resource kind. Callers can then write AppResources.Group.name instead of R.kind.name. Each field
 * is assigned directly from the R field of the same name, and no field is computed or changed
 * later. Several groups hold the same kind of resource: Color2 and ColorRes, Drawable2 and
 * DrawableRes, IdRes and id, LayoutRes and layout, StringRes and string. Some names appear in two
 * groups, which gives two fields with one value.
 */
package cn.alveria.business;

/**
 * Resource ids of the business screens, taken from the generated R.
 */
public final class AppResources {

  /**
   * Color resource ids.
   */
  public static final class Color2 {
    /**
     * R is unqualified and not imported here, so it resolves to the R class of
     * cn.alveria.business. Every value in these groups is whatever that class holds under the same
     * name.
     */
    public static final int black = R.color.black;
    public static final int common_grey = R.color.common_grey;
    public static final int loading_progress = R.color.loading_progress;
    public static final int red = R.color.red;
    public static final int text_grey = R.color.text_grey;
    public static final int toolbar_background_color = R.color.toolbar_background_color;
    /**
     * transparent and white are also declared in ColorRes. Both copies read the same R.color
     * field, so they always hold equal ids.
     */
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
  }

  /**
   * Color resource ids.
   */
  public static final class ColorRes {
    /**
     * bg_transparent_black exists only in this group. Its other two fields duplicate Color2.
     */
    public static final int bg_transparent_black = R.color.bg_transparent_black;
    public static final int transparent = R.color.transparent;
    public static final int white = R.color.white;
  }

  /**
   * Dimension resource ids.
   */
  public static final class DimenRes {
    /**
     * These are dimension ids, not sizes. Pixel values come from Resources, for example
     * getDimensionPixelSize with one of these ids.
     */
    public static final int padding_bottom_post_edit_edit_text = R.dimen.padding_bottom_post_edit_edit_text;
    /**
     * The state_big_area bottom padding is a separate id from the plain bottom padding above.
     * Nothing here chooses between them, so the caller picks one.
     */
    public static final int padding_bottom_post_edit_edit_text_state_big_area = R.dimen.padding_bottom_post_edit_edit_text_state_big_area;
    public static final int padding_horizontal_post_edit_edit_text = R.dimen.padding_horizontal_post_edit_edit_text;
    public static final int padding_top_post_edit_edit_text = R.dimen.padding_top_post_edit_edit_text;
  }

  /**
   * Drawable resource ids.
   */
  public static final class Drawable2 {
    /**
     * bar is the only bg-style name here without a bg_ prefix, and it has no counterpart in
     * DrawableRes.
     */
    public static final int bar = R.drawable.bar;
    /**
     * Most place backgrounds come in pairs, a name and the same name ending in 2, and each is a
     * distinct R field. bg_default_topic and bg_site_transition have no such pair.
     */
    public static final int bg_bar_logo = R.drawable.bg_bar_logo;
    public static final int bg_bar_logo2 = R.drawable.bg_bar_logo2;
    public static final int bg_coffee_logo = R.drawable.bg_coffee_logo;
    public static final int bg_coffee_logo2 = R.drawable.bg_coffee_logo2;
    public static final int bg_company_logo = R.drawable.bg_company_logo;
    public static final int bg_company_logo2 = R.drawable.bg_company_logo2;
    public static final int bg_culture_logo = R.drawable.bg_culture_logo;
    public static final int bg_culture_logo2 = R.drawable.bg_culture_logo2;
    public static final int bg_default_topic = R.drawable.bg_default_topic;
    public static final int bg_dining_logo = R.drawable.bg_dining_logo;
    public static final int bg_dining_logo2 = R.drawable.bg_dining_logo2;
    public static final int bg_entertainment_logo = R.drawable.bg_entertainment_logo;
    public static final int bg_entertainment_logo2 = R.drawable.bg_entertainment_logo2;
    public static final int bg_guangchang_logo = R.drawable.bg_guangchang_logo;
    public static final int bg_guangchang_logo2 = R.drawable.bg_guangchang_logo2;
    public static final int bg_home_logo = R.drawable.bg_home_logo;
    public static final int bg_home_logo2 = R.drawable.bg_home_logo2;
    public static final int bg_hotel_logo = R.drawable.bg_hotel_logo;
    public static final int bg_hotel_logo2 = R.drawable.bg_hotel_logo2;
    public static final int bg_mime_logo = R.drawable.bg_mime_logo;
    public static final int bg_mime_logo2 = R.drawable.bg_mime_logo2;
    public static final int bg_other_logo = R.drawable.bg_other_logo;
    public static final int bg_other_logo2 = R.drawable.bg_other_logo2;
    public static final int bg_school_logo = R.drawable.bg_school_logo;
    public static final int bg_school_logo2 = R.drawable.bg_school_logo2;
    public static final int bg_shop_logo = R.drawable.bg_shop_logo;
    public static final int bg_shop_logo2 = R.drawable.bg_shop_logo2;
    public static final int bg_shopping_logo = R.drawable.bg_shopping_logo;
    public static final int bg_shopping_logo2 = R.drawable.bg_shopping_logo2;
    public static final int bg_site_transition = R.drawable.bg_site_transition;
    public static final int bg_sport_logo = R.drawable.bg_sport_logo;
    public static final int bg_sport_logo2 = R.drawable.bg_sport_logo2;
    public static final int bg_tea_logo = R.drawable.bg_tea_logo;
    public static final int bg_tea_logo2 = R.drawable.bg_tea_logo2;
    /**
     * The btn_* drawables appear only in this group.
     */
    public static final int btn_add_normal = R.drawable.btn_add_normal;
    public static final int btn_addfriend = R.drawable.btn_addfriend;
    public static final int btn_mutualconcern_normal = R.drawable.btn_mutualconcern_normal;
    /**
     * go_back_black_alpha exists only here, while go_back_mtrl_am_alpha is repeated in
     * DrawableRes.
     */
    public static final int go_back_black_alpha = R.drawable.go_back_black_alpha;
    public static final int go_back_mtrl_am_alpha = R.drawable.go_back_mtrl_am_alpha;
    public static final int ic_award_message = R.drawable.ic_award_message;
    public static final int ic_detail_message = R.drawable.ic_detail_message;
    public static final int ic_dynamic_message = R.drawable.ic_dynamic_message;
    /**
     * ic_level_0 through ic_level_5 are six separate fields. Nothing here orders or indexes them,
     * so turning a level such as 3 into ic_level_3 needs explicit mapping code.
     */
    public static final int ic_level_0 = R.drawable.ic_level_0;
    public static final int ic_level_1 = R.drawable.ic_level_1;
    public static final int ic_level_2 = R.drawable.ic_level_2;
    public static final int ic_level_3 = R.drawable.ic_level_3;
    public static final int ic_level_4 = R.drawable.ic_level_4;
    public static final int ic_level_5 = R.drawable.ic_level_5;
    public static final int ic_lianlian_launcher = R.drawable.ic_lianlian_launcher;
    public static final int ic_message_center_message = R.drawable.ic_message_center_message;
    public static final int ic_message_center_visit = R.drawable.ic_message_center_visit;
    /**
     * Driving, transit and walk each have an _off and an _on icon, giving three pairs.
     */
    public static final int ic_mode_driving_off = R.drawable.ic_mode_driving_off;
    public static final int ic_mode_driving_on = R.drawable.ic_mode_driving_on;
    public static final int ic_mode_transit_off = R.drawable.ic_mode_transit_off;
    public static final int ic_mode_transit_on = R.drawable.ic_mode_transit_on;
    public static final int ic_mode_walk_off = R.drawable.ic_mode_walk_off;
    public static final int ic_mode_walk_on = R.drawable.ic_mode_walk_on;
    /**
     * Eleven place icons. They cover fewer categories than the bg_*_logo set: there is no bar,
     * culture, guangchang, shop, sport or tea icon, and store appears instead of shop.
     */
    public static final int ic_place_coffee = R.drawable.ic_place_coffee;
    public static final int ic_place_company = R.drawable.ic_place_company;
    public static final int ic_place_dining = R.drawable.ic_place_dining;
    public static final int ic_place_entertainment = R.drawable.ic_place_entertainment;
    public static final int ic_place_home = R.drawable.ic_place_home;
    public static final int ic_place_hotel = R.drawable.ic_place_hotel;
    public static final int ic_place_mime = R.drawable.ic_place_mime;
    public static final int ic_place_other = R.drawable.ic_place_other;
    public static final int ic_place_school = R.drawable.ic_place_school;
    public static final int ic_place_shopping = R.drawable.ic_place_shopping;
    public static final int ic_place_store = R.drawable.ic_place_store;
    /**
     * Only the _3 voice frames are exposed for received and sent voice, beside the two voice
     * animation ids below.
     */
    public static final int ic_receive_voice_3 = R.drawable.ic_receive_voice_3;
    public static final int ic_recommend_collection = R.drawable.ic_recommend_collection;
    public static final int ic_recommend_collection_select = R.drawable.ic_recommend_collection_select;
    public static final int ic_send_voice_3 = R.drawable.ic_send_voice_3;
    public static final int ic_settings = R.drawable.ic_settings;
    public static final int ic_settings_black = R.drawable.ic_settings_black;
    public static final int ic_user_man = R.drawable.ic_user_man;
    public static final int ic_user_woman = R.drawable.ic_user_woman;
    /**
     * mic_play_1 through mic_play_6 are six independent fields. As with the level icons, any frame
     * order has to be written out explicitly.
     */
    public static final int mic_play_1 = R.drawable.mic_play_1;
    public static final int mic_play_2 = R.drawable.mic_play_2;
    public static final int mic_play_3 = R.drawable.mic_play_3;
    public static final int mic_play_4 = R.drawable.mic_play_4;
    public static final int mic_play_5 = R.drawable.mic_play_5;
    public static final int mic_play_6 = R.drawable.mic_play_6;
    /**
     * receive_voice_animation and send_voice_animation pair with ic_receive_voice_3 and
     * ic_send_voice_3 above by name only.
     */
    public static final int receive_voice_animation = R.drawable.receive_voice_animation;
    public static final int send_voice_animation = R.drawable.send_voice_animation;
  }

  /**
   * Drawable resource ids.
   */
  public static final class DrawableRes {
    /**
     * Repeats the sixteen plain bg_*_logo ids of Drawable2, without the 2 variants.
     * go_back_mtrl_am_alpha, ic_user_man and ic_user_woman also duplicate Drawable2, so only the
     * four ic_chat_plug_* ids are unique to this group.
     */
    public static final int bg_bar_logo = R.drawable.bg_bar_logo;
    public static final int bg_coffee_logo = R.drawable.bg_coffee_logo;
    public static final int bg_company_logo = R.drawable.bg_company_logo;
    public static final int bg_culture_logo = R.drawable.bg_culture_logo;
    public static final int bg_dining_logo = R.drawable.bg_dining_logo;
    public static final int bg_entertainment_logo = R.drawable.bg_entertainment_logo;
    public static final int bg_guangchang_logo = R.drawable.bg_guangchang_logo;
    public static final int bg_home_logo = R.drawable.bg_home_logo;
    public static final int bg_hotel_logo = R.drawable.bg_hotel_logo;
    public static final int bg_mime_logo = R.drawable.bg_mime_logo;
    public static final int bg_other_logo = R.drawable.bg_other_logo;
    public static final int bg_school_logo = R.drawable.bg_school_logo;
    public static final int bg_shop_logo = R.drawable.bg_shop_logo;
    public static final int bg_shopping_logo = R.drawable.bg_shopping_logo;
    public static final int bg_sport_logo = R.drawable.bg_sport_logo;
    public static final int bg_tea_logo = R.drawable.bg_tea_logo;
    public static final int go_back_mtrl_am_alpha = R.drawable.go_back_mtrl_am_alpha;
    /**
     * The four ic_chat_plug_* drawables (more, post, scene, xiehou) exist only in this group.
     */
    public static final int ic_chat_plug_more = R.drawable.ic_chat_plug_more;
    public static final int ic_chat_plug_post = R.drawable.ic_chat_plug_post;
    public static final int ic_chat_plug_scene = R.drawable.ic_chat_plug_scene;
    public static final int ic_chat_plug_xiehou = R.drawable.ic_chat_plug_xiehou;
    /**
     * ic_user_man and ic_user_woman read the same R fields as their Drawable2 twins, so either
     * copy gives the same id.
     */
    public static final int ic_user_man = R.drawable.ic_user_man;
    public static final int ic_user_woman = R.drawable.ic_user_woman;
  }

  /**
   * View ids.
   */
  public static final class IdRes {
    /**
     * View ids, sorted by name. An R.id value is shared by every layout that declares that id, so
     * one field can serve findViewById in several layouts.
     */
    public static final int aboutLianLian = R.id.aboutLianLian;
    public static final int action_avatar_replace = R.id.action_avatar_replace;
    public static final int action_avatar_save = R.id.action_avatar_save;
    public static final int action_delete_photo = R.id.action_delete_photo;
    public static final int action_replace_avatar = R.id.action_replace_avatar;
    public static final int action_search = R.id.action_search;
    public static final int activitiesView = R.id.activitiesView;
    public static final int addressIconView = R.id.addressIconView;
    public static final int addressView = R.id.addressView;
    public static final int adsLayout = R.id.adsLayout;
    public static final int allRadioButton = R.id.allRadioButton;
    public static final int amap_shop_map = R.id.amap_shop_map;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int appName = R.id.appName;
    public static final int arrowView = R.id.arrowView;
    public static final int auditNoticeView = R.id.auditNoticeView;
    public static final int avatarEditViewPager = R.id.avatarEditViewPager;
    public static final int avatarLayout = R.id.avatarLayout;
    public static final int avatarView = R.id.avatarView;
    public static final int awardMessageContent = R.id.awardMessageContent;
    public static final int awardView = R.id.awardView;
    public static final int bannerImgView = R.id.bannerImgView;
    public static final int bannerTopicNameTextView = R.id.bannerTopicNameTextView;
    public static final int bgImage = R.id.bgImage;
    public static final int bgLayout = R.id.bgLayout;
    public static final int bgMarginView = R.id.bgMarginView;
    public static final int bodyView = R.id.bodyView;
    public static final int bossAvatar = R.id.bossAvatar;
    public static final int bossLogoLayout = R.id.bossLogoLayout;
    public static final int bottomLayout = R.id.bottomLayout;
    /**
     * btn_bus, btn_driving and btn_work are view ids. They are separate from the ic_mode_*
     * drawables, and no link between the two sets is shown here.
     */
    public static final int btn_bus = R.id.btn_bus;
    public static final int btn_driving = R.id.btn_driving;
    public static final int btn_work = R.id.btn_work;
    public static final int button_report = R.id.button_report;
    public static final int cacheSizeView = R.id.cacheSizeView;
    public static final int cancel = R.id.cancel;
    public static final int cancelView = R.id.cancelView;
    public static final int cashLayout = R.id.cashLayout;
    public static final int centerDialog = R.id.centerDialog;
    public static final int cityLayout = R.id.cityLayout;
    public static final int cityView = R.id.cityView;
    public static final int clearCacheLayout = R.id.clearCacheLayout;
    public static final int close = R.id.close;
    public static final int closeView = R.id.closeView;
    public static final int collectClickView = R.id.collectClickView;
    public static final int collectCount = R.id.collectCount;
    public static final int collectEmptyLayout = R.id.collectEmptyLayout;
    public static final int collectIcon = R.id.collectIcon;
    public static final int collectStatus = R.id.collectStatus;
    public static final int collectView = R.id.collectView;
    public static final int commentContent = R.id.commentContent;
    public static final int commentCount = R.id.commentCount;
    public static final int commentCountTextView = R.id.commentCountTextView;
    public static final int commentCountView = R.id.commentCountView;
    public static final int commentView = R.id.commentView;
    public static final int commonView = R.id.commonView;
    public static final int consumptionTextView = R.id.consumptionTextView;
    public static final int contactsView = R.id.contactsView;
    public static final int container = R.id.container;
    public static final int containerView = R.id.containerView;
    public static final int contentLayout = R.id.contentLayout;
    public static final int contentList = R.id.contentList;
    public static final int contentPagerView = R.id.contentPagerView;
    public static final int contentRecyclerView = R.id.contentRecyclerView;
    public static final int contentRefreshView = R.id.contentRefreshView;
    public static final int contentView = R.id.contentView;
    public static final int convertButton = R.id.convertButton;
    /**
     * The createSite* ids share their prefix with activity_create_site in LayoutRes and
     * menu_create_site in MenuRes. That prefix is the only link between them that appears here.
     */
    public static final int correctSitePropertyNumberPicker = R.id.correctSitePropertyNumberPicker;
    public static final int correctSitePropertyRelativeLayout = R.id.correctSitePropertyRelativeLayout;
    public static final int countView = R.id.countView;
    public static final int couponCash = R.id.couponCash;
    public static final int couponCountView = R.id.couponCountView;
    public static final int couponDiscount = R.id.couponDiscount;
    public static final int couponLayout = R.id.couponLayout;
    public static final int couponMessageContent = R.id.couponMessageContent;
    public static final int couponName = R.id.couponName;
    public static final int couponPower = R.id.couponPower;
    public static final int couponReadView = R.id.couponReadView;
    public static final int couponTextView = R.id.couponTextView;
    public static final int couponUnreadView = R.id.couponUnreadView;
    public static final int couponView = R.id.couponView;
    public static final int couponsLayout = R.id.couponsLayout;
    public static final int createSiteAddressEditText = R.id.createSiteAddressEditText;
    public static final int createSiteMultiRadioButton = R.id.createSiteMultiRadioButton;
    public static final int createSiteNameEditText = R.id.createSiteNameEditText;
    public static final int createSitePhoneEditText = R.id.createSitePhoneEditText;
    public static final int createSitePropertyButton = R.id.createSitePropertyButton;
    public static final int createSitePropertyNumberPicker = R.id.createSitePropertyNumberPicker;
    public static final int createSitePropertyRelativeLayout = R.id.createSitePropertyRelativeLayout;
    public static final int createSiteRadioGroup = R.id.createSiteRadioGroup;
    public static final int createSiteSingleRadioButton = R.id.createSiteSingleRadioButton;
    public static final int create_site_action_create = R.id.create_site_action_create;
    public static final int creditLayout = R.id.creditLayout;
    public static final int creditView = R.id.creditView;
    public static final int customNavView = R.id.customNavView;
    public static final int decode = R.id.decode;
    public static final int decode_failed = R.id.decode_failed;
    public static final int decode_succeeded = R.id.decode_succeeded;
    public static final int defaultView = R.id.defaultView;
    public static final int delete = R.id.delete;
    public static final int descView = R.id.descView;
    public static final int dialogLayout = R.id.dialogLayout;
    public static final int dialogcityimgview = R.id.dialogcityimgview;
    public static final int discountLayout = R.id.discountLayout;
    public static final int dotView = R.id.dotView;
    /**
     * The douPin* ids form one group of six view ids: delete, image, layout, play, status layout
     * and status tips.
     */
    public static final int douPinDeleteView = R.id.douPinDeleteView;
    public static final int douPinImageView = R.id.douPinImageView;
    public static final int douPinLayout = R.id.douPinLayout;
    public static final int douPinPlayView = R.id.douPinPlayView;
    public static final int douPinStatusLayout = R.id.douPinStatusLayout;
    public static final int douPinStatusTipsView = R.id.douPinStatusTipsView;
    public static final int editText = R.id.editText;
    public static final int emojiInputLayout = R.id.emojiInputLayout;
    public static final int emojiInputToggleView = R.id.emojiInputToggleView;
    public static final int emojiView = R.id.emojiView;
    public static final int emptyLayout = R.id.emptyLayout;
    public static final int emptyView = R.id.emptyView;
    public static final int endTip = R.id.endTip;
    public static final int fansCount = R.id.fansCount;
    public static final int fansCountView = R.id.fansCountView;
    public static final int fansView = R.id.fansView;
    public static final int feedback = R.id.feedback;
    public static final int firstShopView = R.id.firstShopView;
    public static final int floorGuideLayout = R.id.floorGuideLayout;
    public static final int floorName = R.id.floorName;
    public static final int followButton = R.id.followButton;
    public static final int followView = R.id.followView;
    public static final int followsCount = R.id.followsCount;
    public static final int followsCountView = R.id.followsCountView;
    public static final int followsView = R.id.followsView;
    public static final int footprintView = R.id.footprintView;
    public static final int frameLayoutBg = R.id.frameLayoutBg;
    public static final int friendsAndFansRadioButton = R.id.friendsAndFansRadioButton;
    public static final int friendsRadioButton = R.id.friendsRadioButton;
    public static final int frontLayout = R.id.frontLayout;
    public static final int gameAvatarView = R.id.gameAvatarView;
    public static final int gameIcon = R.id.gameIcon;
    public static final int gameLayout = R.id.gameLayout;
    public static final int gameNameView = R.id.gameNameView;
    public static final int genterView = R.id.genterView;
    public static final int guangdialogRecyclerview = R.id.guangdialogRecyclerview;
    public static final int hasDouPingView = R.id.hasDouPingView;
    public static final int headerBackground = R.id.headerBackground;
    public static final int hint = R.id.hint;
    public static final int homePageLabelView = R.id.homePageLabelView;
    public static final int hotIcon = R.id.hotIcon;
    public static final int hotLayout = R.id.hotLayout;
    public static final int hotShopLayout = R.id.hotShopLayout;
    public static final int hotShopView = R.id.hotShopView;
    /**
     * hotTopicOneLayout to hotTopicFourthLayout use ordinal names rather than numbers. Code that
     * walks them must list all four explicitly, as with imageOne to imageFourth and topicOne to
     * topicFourth.
     */
    public static final int hotTopicFourthLayout = R.id.hotTopicFourthLayout;
    public static final int hotTopicLayout = R.id.hotTopicLayout;
    public static final int hotTopicOneLayout = R.id.hotTopicOneLayout;
    public static final int hotTopicSecondLayout = R.id.hotTopicSecondLayout;
    public static final int hotTopicThirdLayout = R.id.hotTopicThirdLayout;
    public static final int huiIcon = R.id.huiIcon;
    public static final int iconView = R.id.iconView;
    public static final int iconViewLayout = R.id.iconViewLayout;
    public static final int image = R.id.image;
    public static final int imageFourth = R.id.imageFourth;
    public static final int imageInputView = R.id.imageInputView;
    public static final int imageOne = R.id.imageOne;
    public static final int imageProgressView = R.id.imageProgressView;
    public static final int imageSecond = R.id.imageSecond;
    public static final int imageThird = R.id.imageThird;
    public static final int imageView = R.id.imageView;
    public static final int imgchoosedview = R.id.imgchoosedview;
    public static final int inputView = R.id.inputView;
    public static final int introduceView = R.id.introduceView;
    public static final int invisibleView = R.id.invisibleView;
    public static final int isLikeCountTextView = R.id.isLikeCountTextView;
    public static final int isLikeView = R.id.isLikeView;
    public static final int isLikeViewLayout = R.id.isLikeViewLayout;
    public static final int jobView = R.id.jobView;
    public static final int joinTipsView = R.id.joinTipsView;
    public static final int labelView = R.id.labelView;
    public static final int leftBg = R.id.leftBg;
    public static final int leftContainer = R.id.leftContainer;
    /**
     * The lianlianAd* ids and the LianlianAdDialogAnimation style share the lianlian name. Beyond
     * that name, nothing here connects them.
     */
    public static final int lianlianAdCloseView = R.id.lianlianAdCloseView;
    public static final int lianlianAdImageView = R.id.lianlianAdImageView;
    public static final int lianlianAdLayout = R.id.lianlianAdLayout;
    public static final int likeCount = R.id.likeCount;
    public static final int likeView = R.id.likeView;
    public static final int listView = R.id.listView;
    public static final int loadingView = R.id.loadingView;
    public static final int logoutButton = R.id.logoutButton;
    public static final int mainList = R.id.mainList;
    public static final int main_action_find_friends = R.id.main_action_find_friends;
    public static final int masterView = R.id.masterView;
    public static final int messageContentView = R.id.messageContentView;
    public static final int messageDot = R.id.messageDot;
    public static final int messageTime = R.id.messageTime;
    public static final int micView = R.id.micView;
    public static final int moreCoupons = R.id.moreCoupons;
    public static final int morePostsView = R.id.morePostsView;
    public static final int moreView = R.id.moreView;
    public static final int msgContentView = R.id.msgContentView;
    public static final int multiImagesView = R.id.multiImagesView;
    public static final int myIntentView = R.id.myIntentView;
    public static final int myOrderList = R.id.myOrderList;
    public static final int myQRCodeView = R.id.myQRCodeView;
    public static final int myViewEmpty = R.id.myViewEmpty;
    public static final int nameView = R.id.nameView;
    public static final int nearShopView = R.id.nearShopView;
    public static final int networkUnavailableView = R.id.networkUnavailableView;
    public static final int newVersionDot = R.id.newVersionDot;
    public static final int noDataView = R.id.noDataView;
    public static final int notification = R.id.notification;
    public static final int notificationSwitch = R.id.notificationSwitch;
    public static final int optionLayout = R.id.optionLayout;
    public static final int orderImage = R.id.orderImage;
    public static final int orderLayout = R.id.orderLayout;
    public static final int orderRead = R.id.orderRead;
    public static final int orderStatus = R.id.orderStatus;
    public static final int orderTitle = R.id.orderTitle;
    public static final int pageView = R.id.pageView;
    public static final int personalAvatarRecyclerView = R.id.personalAvatarRecyclerView;
    public static final int photoExplorerPagerSimpleDraweeView = R.id.photoExplorerPagerSimpleDraweeView;
    public static final int postContent = R.id.postContent;
    public static final int postCountView = R.id.postCountView;
    public static final int postItemView = R.id.postItemView;
    public static final int postListPagerView = R.id.postListPagerView;
    public static final int postPgcPhoto = R.id.postPgcPhoto;
    public static final int postPhotos = R.id.postPhotos;
    public static final int postViewPager = R.id.postViewPager;
    public static final int price = R.id.price;
    public static final int priceLayout = R.id.priceLayout;
    public static final int privacy = R.id.privacy;
    public static final int progressView = R.id.progressView;
    public static final int qrCode = R.id.qrCode;
    public static final int questionsLayout = R.id.questionsLayout;
    public static final int questionsView = R.id.questionsView;
    public static final int quit = R.id.quit;
    /**
     * Six radio button ids that match the six reason strings in StringRes by number. The link
     * exists only in the names, so getting from the checked button to its string takes explicit
     * mapping code.
     */
    public static final int radioButton_reason01 = R.id.radioButton_reason01;
    public static final int radioButton_reason02 = R.id.radioButton_reason02;
    public static final int radioButton_reason03 = R.id.radioButton_reason03;
    public static final int radioButton_reason04 = R.id.radioButton_reason04;
    public static final int radioButton_reason05 = R.id.radioButton_reason05;
    public static final int radioButton_reason06 = R.id.radioButton_reason06;
    public static final int readCountView = R.id.readCountView;
    public static final int recentlyCouponList = R.id.recentlyCouponList;
    public static final int recommendFriendLayout = R.id.recommendFriendLayout;
    public static final int recommendFriendView = R.id.recommendFriendView;
    public static final int referrerView = R.id.referrerView;
    public static final int refreshView = R.id.refreshView;
    public static final int regTime = R.id.regTime;
    public static final int reloadButton = R.id.reloadButton;
    public static final int resend = R.id.resend;
    public static final int resendView = R.id.resendView;
    public static final int rightBg = R.id.rightBg;
    public static final int rightContainer = R.id.rightContainer;
    public static final int saveView = R.id.saveView;
    public static final int scoreLayout = R.id.scoreLayout;
    public static final int scoreView = R.id.scoreView;
    public static final int scrollToTop = R.id.scrollToTop;
    public static final int searchBar = R.id.searchBar;
    public static final int searchBarLayout = R.id.searchBarLayout;
    public static final int searchBg = R.id.searchBg;
    public static final int searchBox = R.id.searchBox;
    public static final int searchIconLayout = R.id.searchIconLayout;
    public static final int searchNoResultLayout = R.id.searchNoResultLayout;
    public static final int searchResultList = R.id.searchResultList;
    public static final int searchResultListView = R.id.searchResultListView;
    public static final int searchResultLoadingLayout = R.id.searchResultLoadingLayout;
    public static final int searchResultRefreshView = R.id.searchResultRefreshView;
    public static final int searchResultView = R.id.searchResultView;
    public static final int selectContactFragment = R.id.selectContactFragment;
    /**
     * selection1 to selection3 each come as a triple: the row itself, its checkbox and its title.
     */
    public static final int selection1 = R.id.selection1;
    public static final int selection1_checkbox = R.id.selection1_checkbox;
    public static final int selection1_title = R.id.selection1_title;
    public static final int selection2 = R.id.selection2;
    public static final int selection2_checkbox = R.id.selection2_checkbox;
    public static final int selection2_title = R.id.selection2_title;
    public static final int selection3 = R.id.selection3;
    public static final int selection3_checkbox = R.id.selection3_checkbox;
    public static final int selection3_title = R.id.selection3_title;
    public static final int sendPostView = R.id.sendPostView;
    public static final int sendView = R.id.sendView;
    public static final int sendingPostsView = R.id.sendingPostsView;
    public static final int serviceMessageContent = R.id.serviceMessageContent;
    public static final int setPrivacyStrangerRelativeLayout = R.id.setPrivacyStrangerRelativeLayout;
    public static final int settingsBlackListTextView = R.id.settingsBlackListTextView;
    public static final int shopAssistantCountView = R.id.shopAssistantCountView;
    public static final int shopAssistantView = R.id.shopAssistantView;
    public static final int shopAvatarView = R.id.shopAvatarView;
    public static final int shopDesc = R.id.shopDesc;
    public static final int shopGuideListView = R.id.shopGuideListView;
    public static final int shopGuideTabTitle = R.id.shopGuideTabTitle;
    public static final int shopGuideViewPager = R.id.shopGuideViewPager;
    public static final int shopIcon = R.id.shopIcon;
    public static final int shopLayout = R.id.shopLayout;
    public static final int shopList = R.id.shopList;
    public static final int shopLogo = R.id.shopLogo;
    public static final int shopName = R.id.shopName;
    public static final int shopNameView = R.id.shopNameView;
    public static final int shopTabView = R.id.shopTabView;
    public static final int shopTitle = R.id.shopTitle;
    public static final int shopTitleLayout = R.id.shopTitleLayout;
    public static final int showSettings = R.id.showSettings;
    public static final int signatureView = R.id.signatureView;
    public static final int siteChat = R.id.siteChat;
    public static final int siteCorrect = R.id.siteCorrect;
    /**
     * The siteCorrect* ids sit beside activity_site_correct, activity_site_correct_other_reason
     * and the two site_correct menus.
     */
    public static final int siteCorrectAddressEditText = R.id.siteCorrectAddressEditText;
    public static final int siteCorrectNameEditText = R.id.siteCorrectNameEditText;
    public static final int siteCorrectOtherReasonEditText = R.id.siteCorrectOtherReasonEditText;
    public static final int siteCorrectPhoneEditText = R.id.siteCorrectPhoneEditText;
    public static final int siteCorrectPropertyLinearLayout = R.id.siteCorrectPropertyLinearLayout;
    public static final int siteCorrectPropertyTextView = R.id.siteCorrectPropertyTextView;
    public static final int siteCorrectTypeLinearLayout = R.id.siteCorrectTypeLinearLayout;
    public static final int siteCorrectTypeTextView = R.id.siteCorrectTypeTextView;
    public static final int siteGuideLoadingLayout = R.id.siteGuideLoadingLayout;
    public static final int siteImageView = R.id.siteImageView;
    public static final int siteName = R.id.siteName;
    public static final int siteNameLayout = R.id.siteNameLayout;
    public static final int siteNameTextView = R.id.siteNameTextView;
    public static final int siteTagLayout = R.id.siteTagLayout;
    public static final int siteTagTextView = R.id.siteTagTextView;
    public static final int siteTypListItemNameTextView = R.id.siteTypListItemNameTextView;
    public static final int siteTypeListItemTypeImageView = R.id.siteTypeListItemTypeImageView;
    public static final int site_correct_action_submit = R.id.site_correct_action_submit;
    public static final int site_correct_other_reason_action_submit = R.id.site_correct_other_reason_action_submit;
    public static final int sitesListView = R.id.sitesListView;
    public static final int starUserView = R.id.starUserView;
    /**
     * state_edit, state_layer and state_loading are three plain view ids. Any switching between
     * states is done by the code that uses them.
     */
    public static final int state_edit = R.id.state_edit;
    public static final int state_layer = R.id.state_layer;
    public static final int state_loading = R.id.state_loading;
    public static final int subInfo = R.id.subInfo;
    public static final int switchCompat_Report = R.id.switchCompat_Report;
    public static final int systemMessagesAvatarImageView = R.id.systemMessagesAvatarImageView;
    public static final int systemMessagesContentTextView = R.id.systemMessagesContentTextView;
    public static final int systemMessagesListView = R.id.systemMessagesListView;
    public static final int systemMessagesNameTextView = R.id.systemMessagesNameTextView;
    public static final int tabView = R.id.tabView;
    public static final int tabsView = R.id.tabsView;
    public static final int tagLayout = R.id.tagLayout;
    /**
     * tagView1 to tagView3 are three independent ids with no array form here.
     */
    public static final int tagView1 = R.id.tagView1;
    public static final int tagView2 = R.id.tagView2;
    public static final int tagView3 = R.id.tagView3;
    public static final int talkLayout = R.id.talkLayout;
    public static final int textHintView = R.id.textHintView;
    public static final int textInputLayout = R.id.textInputLayout;
    public static final int textInputToggleView = R.id.textInputToggleView;
    public static final int textInputView = R.id.textInputView;
    public static final int textView = R.id.textView;
    public static final int themesLayout = R.id.themesLayout;
    public static final int thirdAndFourthLayout = R.id.thirdAndFourthLayout;
    public static final int thirdPartyBind = R.id.thirdPartyBind;
    public static final int ticketLayout = R.id.ticketLayout;
    public static final int time = R.id.time;
    public static final int timeView = R.id.timeView;
    public static final int tipsView = R.id.tipsView;
    public static final int titleTabLayout = R.id.titleTabLayout;
    public static final int titleView = R.id.titleView;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarLine = R.id.toolbarLine;
    public static final int topBarBgView = R.id.topBarBgView;
    public static final int topBarDivider = R.id.topBarDivider;
    public static final int topBarLayout = R.id.topBarLayout;
    public static final int topBarView = R.id.topBarView;
    public static final int topLine = R.id.topLine;
    public static final int topicContentView = R.id.topicContentView;
    public static final int topicContentViewLayout = R.id.topicContentViewLayout;
    public static final int topicDesc = R.id.topicDesc;
    public static final int topicFourth = R.id.topicFourth;
    public static final int topicImageView = R.id.topicImageView;
    public static final int topicImg = R.id.topicImg;
    public static final int topicInfoView = R.id.topicInfoView;
    public static final int topicNameView = R.id.topicNameView;
    public static final int topicOne = R.id.topicOne;
    public static final int topicSecond = R.id.topicSecond;
    public static final int topicShadowView = R.id.topicShadowView;
    public static final int topicThird = R.id.topicThird;
    public static final int topicTitle = R.id.topicTitle;
    public static final int topic_detail_action_more = R.id.topic_detail_action_more;
    public static final int topicsCountView = R.id.topicsCountView;
    public static final int topicsLayout = R.id.topicsLayout;
    public static final int traceNameView = R.id.traceNameView;
    public static final int tvTag = R.id.tvTag;
    public static final int unreadCountView = R.id.unreadCountView;
    public static final int unreadView = R.id.unreadView;
    public static final int uploadAvatarView = R.id.uploadAvatarView;
    /**
     * userAvatar is also declared in the lowercase id group. Both read R.id.userAvatar, so they
     * are equal.
     */
    public static final int userAvatar = R.id.userAvatar;
    public static final int userAvatarImageView = R.id.userAvatarImageView;
    public static final int userAvatarTop = R.id.userAvatarTop;
    public static final int userAvatarView = R.id.userAvatarView;
    public static final int userGenderLayout = R.id.userGenderLayout;
    public static final int userGenderTextView = R.id.userGenderTextView;
    public static final int userInfoAvatar = R.id.userInfoAvatar;
    public static final int userInfoCompleteLayout = R.id.userInfoCompleteLayout;
    public static final int userInfoCompleteView = R.id.userInfoCompleteView;
    /**
     * The userInfoEdit* ids share their prefix with activity_user_info_edit, dialog_user_info_edit
     * and menu_user_info_edit.
     */
    public static final int userInfoEditAgeLayout = R.id.userInfoEditAgeLayout;
    public static final int userInfoEditAgeTextView = R.id.userInfoEditAgeTextView;
    public static final int userInfoEditConstellationTextView = R.id.userInfoEditConstellationTextView;
    public static final int userInfoEditDialogContentEditText = R.id.userInfoEditDialogContentEditText;
    public static final int userInfoEditDialogContentLeftText = R.id.userInfoEditDialogContentLeftText;
    public static final int userInfoEditDialogContentRightText = R.id.userInfoEditDialogContentRightText;
    public static final int userInfoEditGenderLayout = R.id.userInfoEditGenderLayout;
    public static final int userInfoEditGenderTextView = R.id.userInfoEditGenderTextView;
    public static final int userInfoEditJobImageView = R.id.userInfoEditJobImageView;
    public static final int userInfoEditJobLayout = R.id.userInfoEditJobLayout;
    public static final int userInfoEditJobTextView = R.id.userInfoEditJobTextView;
    public static final int userInfoEditNameLayout = R.id.userInfoEditNameLayout;
    public static final int userInfoEditNameTextView = R.id.userInfoEditNameTextView;
    public static final int userInfoEditSignatureLayout = R.id.userInfoEditSignatureLayout;
    public static final int userInfoEditSignatureTextView = R.id.userInfoEditSignatureTextView;
    public static final int userInfoIconGenderImageView = R.id.userInfoIconGenderImageView;
    public static final int userInfoIconGenderLinearLayout = R.id.userInfoIconGenderLinearLayout;
    public static final int userInfoIconJobImageView = R.id.userInfoIconJobImageView;
    public static final int userLevelView = R.id.userLevelView;
    public static final int userName = R.id.userName;
    public static final int userNameTop = R.id.userNameTop;
    public static final int userNameView = R.id.userNameView;
    public static final int userSignView = R.id.userSignView;
    public static final int userSignature = R.id.userSignature;
    public static final int userSignatureView = R.id.userSignatureView;
    public static final int userVisitorAvatar = R.id.userVisitorAvatar;
    public static final int user_info_edit_action_save = R.id.user_info_edit_action_save;
    public static final int versionName = R.id.versionName;
    public static final int versionNameLayout = R.id.versionNameLayout;
    public static final int viewLine = R.id.viewLine;
    public static final int visitSwitchCompat = R.id.visitSwitchCompat;
    public static final int visitorListItemNameTextView = R.id.visitorListItemNameTextView;
    public static final int visitorListItemTimeTextView = R.id.visitorListItemTimeTextView;
    public static final int visitorListView = R.id.visitorListView;
    /**
     * The voice* ids cover both the input bar (voiceInputLayout, voiceInputToggleView,
     * voiceInputView) and message display (voiceContentView, voicePlayView, voiceTimeView).
     */
    public static final int voiceContentView = R.id.voiceContentView;
    public static final int voiceInputLayout = R.id.voiceInputLayout;
    public static final int voiceInputToggleView = R.id.voiceInputToggleView;
    public static final int voiceInputView = R.id.voiceInputView;
    public static final int voicePlayView = R.id.voicePlayView;
    public static final int voiceTimeView = R.id.voiceTimeView;
    public static final int webDescView = R.id.webDescView;
    public static final int webImageView = R.id.webImageView;
    public static final int webImgContainer = R.id.webImgContainer;
    public static final int webTitleView = R.id.webTitleView;
    public static final int welcome = R.id.welcome;
    public static final int welcomeTopLine = R.id.welcomeTopLine;
    public static final int wordView = R.id.wordView;
  }

  /**
   * Layout resource ids.
   */
  public static final class LayoutRes {
    /**
     * Layout ids for LayoutInflater.inflate or setContentView. Each field is an id, not a view.
     */
    public static final int activity_avatar_edit = R.layout.activity_avatar_edit;
    public static final int activity_boot = R.layout.activity_boot;
    public static final int activity_collect = R.layout.activity_collect;
    public static final int activity_contacts = R.layout.activity_contacts;
    public static final int activity_create_site = R.layout.activity_create_site;
    public static final int activity_group_chat = R.layout.activity_group_chat;
    public static final int activity_guide_shop = R.layout.activity_guide_shop;
    public static final int activity_hot_topic = R.layout.activity_hot_topic;
    public static final int activity_main = R.layout.activity_main;
    public static final int activity_myorder_list = R.layout.activity_myorder_list;
    public static final int activity_myorder_list_item = R.layout.activity_myorder_list_item;
    public static final int activity_myqrcode = R.layout.activity_myqrcode;
    public static final int activity_report = R.layout.activity_report;
    public static final int activity_select_friend = R.layout.activity_select_friend;
    public static final int activity_select_site = R.layout.activity_select_site;
    public static final int activity_set_privacy = R.layout.activity_set_privacy;
    public static final int activity_settings = R.layout.activity_settings;
    public static final int activity_shop_select = R.layout.activity_shop_select;
    public static final int activity_site_correct = R.layout.activity_site_correct;
    public static final int activity_site_correct_other_reason = R.layout.activity_site_correct_other_reason;
    public static final int activity_system_messages = R.layout.activity_system_messages;
    public static final int activity_topic_detail = R.layout.activity_topic_detail;
    public static final int activity_user_info_edit = R.layout.activity_user_info_edit;
    public static final int activity_video_player = R.layout.activity_video_player;
    public static final int activity_visitor_list = R.layout.activity_visitor_list;
    public static final int award_message_list_item = R.layout.award_message_list_item;
    public static final int chat_input_bar = R.layout.chat_input_bar;
    /**
     * Chat row layouts come in received and send pairs for emoji, group image, image, text, voice
     * and web. coupon_hint, coupon_notify, text_notify and empty have no pair.
     */
    public static final int chat_list_item_coupon_hint = R.layout.chat_list_item_coupon_hint;
    public static final int chat_list_item_coupon_notify = R.layout.chat_list_item_coupon_notify;
    public static final int chat_list_item_emoji_received = R.layout.chat_list_item_emoji_received;
    public static final int chat_list_item_emoji_send = R.layout.chat_list_item_emoji_send;
    public static final int chat_list_item_empty = R.layout.chat_list_item_empty;
    public static final int chat_list_item_group_image_received = R.layout.chat_list_item_group_image_received;
    public static final int chat_list_item_group_image_send = R.layout.chat_list_item_group_image_send;
    public static final int chat_list_item_image_received = R.layout.chat_list_item_image_received;
    public static final int chat_list_item_image_send = R.layout.chat_list_item_image_send;
    public static final int chat_list_item_text_notify = R.layout.chat_list_item_text_notify;
    public static final int chat_list_item_text_received = R.layout.chat_list_item_text_received;
    public static final int chat_list_item_text_send = R.layout.chat_list_item_text_send;
    public static final int chat_list_item_voice_received = R.layout.chat_list_item_voice_received;
    public static final int chat_list_item_voice_send = R.layout.chat_list_item_voice_send;
    public static final int chat_list_item_web_received = R.layout.chat_list_item_web_received;
    public static final int chat_list_item_web_send = R.layout.chat_list_item_web_send;
    public static final int chat_mic_view = R.layout.chat_mic_view;
    public static final int chat_multi_image_more = R.layout.chat_multi_image_more;
    public static final int collect_site_list_item = R.layout.collect_site_list_item;
    public static final int coupon_message_list_item = R.layout.coupon_message_list_item;
    public static final int coupon_recently_item = R.layout.coupon_recently_item;
    public static final int dialog_ad = R.layout.dialog_ad;
    public static final int dialog_common_guangguang_city = R.layout.dialog_common_guangguang_city;
    public static final int dialog_coupon_convert = R.layout.dialog_coupon_convert;
    public static final int dialog_guangcity_item = R.layout.dialog_guangcity_item;
    public static final int dialog_join_tips = R.layout.dialog_join_tips;
    public static final int dialog_my_pxcook_shop = R.layout.dialog_my_pxcook_shop;
    public static final int dialog_nearby_coupon = R.layout.dialog_nearby_coupon;
    public static final int dialog_recently_coupon = R.layout.dialog_recently_coupon;
    public static final int dialog_user_info_edit = R.layout.dialog_user_info_edit;
    public static final int find_friend_list_item = R.layout.find_friend_list_item;
    /**
     * Five footprint row layouts: app, checkin, firstday, load more and post.
     */
    public static final int footprint_app_item = R.layout.footprint_app_item;
    public static final int footprint_checkin_item = R.layout.footprint_checkin_item;
    public static final int footprint_firstday_item = R.layout.footprint_firstday_item;
    public static final int footprint_load_more = R.layout.footprint_load_more;
    public static final int footprint_post_item = R.layout.footprint_post_item;
    public static final int fragment_complete_useravatar = R.layout.fragment_complete_useravatar;
    public static final int fragment_complete_userinfo = R.layout.fragment_complete_userinfo;
    public static final int fragment_contacts = R.layout.fragment_contacts;
    public static final int fragment_guangguang = R.layout.fragment_guangguang;
    public static final int fragment_message = R.layout.fragment_message;
    public static final int fragment_mine = R.layout.fragment_mine;
    public static final int fragment_shop_list_item = R.layout.fragment_shop_list_item;
    public static final int fragment_site_map = R.layout.fragment_site_map;
    public static final int guang_topic_list_item = R.layout.guang_topic_list_item;
    /**
     * The guangguang_* layouts come in list and item pairs, such as guangguang_ads with
     * guangguang_ad_item and guangguang_themes with guangguang_theme_item. That pairing is by name
     * only.
     */
    public static final int guangguang_ad_item = R.layout.guangguang_ad_item;
    public static final int guangguang_ads = R.layout.guangguang_ads;
    public static final int guangguang_hot_shop = R.layout.guangguang_hot_shop;
    public static final int guangguang_hot_shop_item = R.layout.guangguang_hot_shop_item;
    public static final int guangguang_hot_topic = R.layout.guangguang_hot_topic;
    public static final int guangguang_recommend_friend = R.layout.guangguang_recommend_friend;
    public static final int guangguang_recommend_friend_item = R.layout.guangguang_recommend_friend_item;
    public static final int guangguang_shop_activity_item = R.layout.guangguang_shop_activity_item;
    public static final int guangguang_shop_item = R.layout.guangguang_shop_item;
    public static final int guangguang_tabview_item = R.layout.guangguang_tabview_item;
    public static final int guangguang_theme_item = R.layout.guangguang_theme_item;
    public static final int guangguang_themes = R.layout.guangguang_themes;
    public static final int item_hot_topic = R.layout.item_hot_topic;
    /**
     * Five item_issue_post_* row layouts: header image, image, text, the first text block and the
     * title.
     */
    public static final int item_issue_post_header_image = R.layout.item_issue_post_header_image;
    public static final int item_issue_post_image = R.layout.item_issue_post_image;
    public static final int item_issue_post_text = R.layout.item_issue_post_text;
    public static final int item_issue_post_text_first_block = R.layout.item_issue_post_text_first_block;
    public static final int item_issue_post_title = R.layout.item_issue_post_title;
    public static final int item_post_comment = R.layout.item_post_comment;
    public static final int item_recommend_shops = R.layout.item_recommend_shops;
    public static final int item_reference_shop = R.layout.item_reference_shop;
    public static final int item_shop_detail_coupons = R.layout.item_shop_detail_coupons;
    public static final int item_shop_detail_posts = R.layout.item_shop_detail_posts;
    public static final int item_shop_detail_recommend_posts = R.layout.item_shop_detail_recommend_posts;
    public static final int item_shop_select = R.layout.item_shop_select;
    public static final int item_shop_select_label = R.layout.item_shop_select_label;
    public static final int lastest_user_trace_item = R.layout.lastest_user_trace_item;
    public static final int message_center_list_header = R.layout.message_center_list_header;
    public static final int message_center_list_item = R.layout.message_center_list_item;
    /**
     * network_unavailable is also in the lowercase layout group. Both read
     * R.layout.network_unavailable, so they are equal.
     */
    public static final int network_unavailable = R.layout.network_unavailable;
    public static final int photo_explorer_view_pager_item = R.layout.photo_explorer_view_pager_item;
    public static final int photo_wall_list_item_for_site_ugc = R.layout.photo_wall_list_item_for_site_ugc;
    public static final int post_banner_item_list = R.layout.post_banner_item_list;
    public static final int post_more_topic_item = R.layout.post_more_topic_item;
    public static final int post_topic_item = R.layout.post_topic_item;
    public static final int recommend_topic_header = R.layout.recommend_topic_header;
    public static final int recommend_topic_item_shop = R.layout.recommend_topic_item_shop;
    public static final int recommend_topic_shop_dialog = R.layout.recommend_topic_shop_dialog;
    public static final int search_friends_list_item = R.layout.search_friends_list_item;
    public static final int search_site_result_list_item = R.layout.search_site_result_list_item;
    public static final int service_message_list_item = R.layout.service_message_list_item;
    public static final int shop_custom_nav = R.layout.shop_custom_nav;
    public static final int shop_custom_nav_item = R.layout.shop_custom_nav_item;
    public static final int site_type_list_item = R.layout.site_type_list_item;
    public static final int system_messages_list_item_2 = R.layout.system_messages_list_item_2;
    public static final int user_home_page_self_info = R.layout.user_home_page_self_info;
    public static final int user_home_page_user_info = R.layout.user_home_page_user_info;
    public static final int user_info_add_avatar_item = R.layout.user_info_add_avatar_item;
    public static final int user_info_avatar_item = R.layout.user_info_avatar_item;
    public static final int visitor_list_item = R.layout.visitor_list_item;
    public static final int widget_barrage_container = R.layout.widget_barrage_container;
    public static final int widget_barrage_view = R.layout.widget_barrage_view;
    public static final int widget_site_transition = R.layout.widget_site_transition;
  }

  /**
   * Menu resource ids.
   */
  public static final class MenuRes {
    /**
     * Menu ids for MenuInflater. IdRes holds ids named after several of these menus, such as
     * create_site_action_create and topic_detail_action_more.
     */
    public static final int menu_create_site = R.menu.menu_create_site;
    public static final int menu_message = R.menu.menu_message;
    public static final int menu_personal_avatar_browse = R.menu.menu_personal_avatar_browse;
    public static final int menu_recommend_topic = R.menu.menu_recommend_topic;
    public static final int menu_site_correct = R.menu.menu_site_correct;
    public static final int menu_site_correct_other_reason = R.menu.menu_site_correct_other_reason;
    public static final int menu_topic_detail = R.menu.menu_topic_detail;
    public static final int menu_user_info_edit = R.menu.menu_user_info_edit;
  }

  /**
   * Raw resource ids.
   */
  public static final class Raw {
    /**
     * ding is the only raw resource exposed here.
     */
    public static final int ding = R.raw.ding;
  }

  /**
   * String resource ids.
   */
  public static final class StringRes {
    /**
     * String ids, resolved with getString. reason01 to reason06 match the radioButton_reason ids
     * in IdRes by number only.
     */
    public static final int auth_code_send = R.string.auth_code_send;
    public static final int name_is_contain = R.string.name_is_contain;
    public static final int name_is_empty = R.string.name_is_empty;
    public static final int please_set_avatar = R.string.please_set_avatar;
    public static final int reason01 = R.string.reason01;
    public static final int reason02 = R.string.reason02;
    public static final int reason03 = R.string.reason03;
    public static final int reason04 = R.string.reason04;
    public static final int reason05 = R.string.reason05;
    public static final int reason06 = R.string.reason06;
  }

  /**
   * Style resource ids.
   */
  public static final class StyleRes {
    /**
     * Two style ids. As ints they are passed to style-taking APIs, which read the style's
     * attributes themselves.
     */
    public static final int CommonCenterDialogStyle = R.style.CommonCenterDialogStyle;
    public static final int LianlianAdDialogAnimation = R.style.LianlianAdDialogAnimation;
  }

  /**
   * Styleable attribute arrays and indexes.
   */
  public static final class Styleable {
    /**
     * Each int[] field shares the array object held by R.styleable, because assigning an array
     * copies only the reference. Writing into it would change R's array for every reader.
     */
    public static final int[] FollowBehaviorLayout = R.styleable.FollowBehaviorLayout;
    /**
     * An index into FollowBehaviorLayout. It is valid only on a TypedArray obtained with that
     * array, passed to a getter such as getResourceId.
     */
    public static final int FollowBehaviorLayout_followId = R.styleable.FollowBehaviorLayout_followId;
    public static final int[] MaxHeightLinearLayout = R.styleable.MaxHeightLinearLayout;
    /**
     * An index into MaxHeightLinearLayout, for reading the maxHeight attribute from that array's
     * TypedArray.
     */
    public static final int MaxHeightLinearLayout_maxHeight = R.styleable.MaxHeightLinearLayout_maxHeight;
    public static final int[] PercentParentFrameLayout = R.styleable.PercentParentFrameLayout;
    /**
     * PercentParentFrameLayout and PercentParentLinearLayout each have their own heightPercent and
     * widthPercent index. An index from one array should only be used with a TypedArray obtained
     * from that same array, because the two need not line up.
     */
    public static final int PercentParentFrameLayout_heightPercent = R.styleable.PercentParentFrameLayout_heightPercent;
    public static final int PercentParentFrameLayout_widthPercent = R.styleable.PercentParentFrameLayout_widthPercent;
    public static final int[] PercentParentLinearLayout = R.styleable.PercentParentLinearLayout;
    /**
     * These two indexes belong to PercentParentLinearLayout and mirror the frame layout's pair
     * above.
     */
    public static final int PercentParentLinearLayout_heightPercent = R.styleable.PercentParentLinearLayout_heightPercent;
    public static final int PercentParentLinearLayout_widthPercent = R.styleable.PercentParentLinearLayout_widthPercent;
  }

  /**
   * View ids.
   */
  public static final class id {
    /**
     * Named like R's own nested class, so AppResources.id.x reads like R.id.x. It holds login,
     * bind, black-list and tab view ids, plus userAvatar, which IdRes also has.
     */
    public static final int agreeView = R.id.agreeView;
    public static final int backImageLayout = R.id.backImageLayout;
    public static final int bgVideoView = R.id.bgVideoView;
    public static final int bindAgreementLayout = R.id.bindAgreementLayout;
    public static final int bindPrivacyAgreementView = R.id.bindPrivacyAgreementView;
    public static final int bindVerifyCodeView = R.id.bindVerifyCodeView;
    public static final int blackListEmptyLayout = R.id.blackListEmptyLayout;
    public static final int blackListItemNameTextView = R.id.blackListItemNameTextView;
    public static final int blackListListView = R.id.blackListListView;
    public static final int blackListLoadingLayout = R.id.blackListLoadingLayout;
    public static final int blacktime = R.id.blacktime;
    public static final int clickView = R.id.clickView;
    public static final int completeUserInfoLayout = R.id.completeUserInfoLayout;
    public static final int completeUserInfoViewPager = R.id.completeUserInfoViewPager;
    public static final int downTextView = R.id.downTextView;
    public static final int editTextLayout = R.id.editTextLayout;
    public static final int getBindVerifyCodeView = R.id.getBindVerifyCodeView;
    public static final int getVerifyCodeView = R.id.getVerifyCodeView;
    public static final int loginByWeiBoView = R.id.loginByWeiBoView;
    public static final int loginByWeiXinView = R.id.loginByWeiXinView;
    public static final int loginLayoutlogo = R.id.loginLayoutlogo;
    public static final int loginView = R.id.loginView;
    public static final int loginlogo = R.id.loginlogo;
    public static final int nothingView = R.id.nothingView;
    public static final int passwordClearView = R.id.passwordClearView;
    public static final int phoneBindButton = R.id.phoneBindButton;
    public static final int phoneBindClearView = R.id.phoneBindClearView;
    public static final int phoneBindLayout = R.id.phoneBindLayout;
    public static final int phoneBindUserName = R.id.phoneBindUserName;
    public static final int phoneBindView = R.id.phoneBindView;
    public static final int phoneClearView = R.id.phoneClearView;
    public static final int phoneLoginButton = R.id.phoneLoginButton;
    public static final int phoneView = R.id.phoneView;
    public static final int privacyAgreementView = R.id.privacyAgreementView;
    public static final int privacyProtocolView = R.id.privacyProtocolView;
    public static final int remove_black = R.id.remove_black;
    public static final int sliding_tabs = R.id.sliding_tabs;
    public static final int upTextView = R.id.upTextView;
    /**
     * Same value as IdRes.userAvatar, since both read R.id.userAvatar.
     */
    public static final int userAvatar = R.id.userAvatar;
    public static final int verifyCodeClearView = R.id.verifyCodeClearView;
    public static final int verifyCodeView = R.id.verifyCodeView;
  }

  /**
   * Layout resource ids.
   */
  public static final class layout {
    /**
     * Login, audit notice, black list and profile tab layouts. network_unavailable duplicates the
     * LayoutRes field of the same name.
     */
    public static final int activity_audit_notice = R.layout.activity_audit_notice;
    public static final int activity_black_list = R.layout.activity_black_list;
    public static final int activity_login = R.layout.activity_login;
    public static final int black_list_item = R.layout.black_list_item;
    public static final int network_unavailable = R.layout.network_unavailable;
    public static final int tabview_complete_userinfo = R.layout.tabview_complete_userinfo;
  }

  /**
   * String resource ids.
   */
  public static final class string {
    /**
     * Three login-related string ids. None of them is repeated in StringRes.
     */
    public static final int agree_before_login_tips = R.string.agree_before_login_tips;
    public static final int password_not_empty = R.string.password_not_empty;
    public static final int phone_number_not_match = R.string.phone_number_not_match;
  }
}
