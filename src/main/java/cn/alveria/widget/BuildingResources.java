/*
 * Gathers resource ids from the generated R class of this package into three nested holder
 * classes: one for layouts, one for styleable attributes and one for view ids. Each field copies
 * the matching R field under the same name, so callers reach the ids through these classes.
 * Renaming or deleting a resource breaks the matching line here at build time. The outer class is
 * final and has no members of its own.
 */
package cn.alveria.widget;

/**
 * Resource ids of the building, emoji and like widgets, taken from the generated R.
 */
public final class BuildingResources {

  /**
   * Layout resource ids.
   */
  public static final class BuildingLayoutIds {
    public static final int backspace_item = R.layout.backspace_item;
    /**
     * Building layouts run from 001 to 006 and from 030 to 034. Because of the gap, code that
     * builds names or loops over a range must not assume 007 to 029.
     */
    public static final int building001 = R.layout.building001;
    public static final int building002 = R.layout.building002;
    public static final int building003 = R.layout.building003;
    public static final int building004 = R.layout.building004;
    public static final int building005 = R.layout.building005;
    public static final int building006 = R.layout.building006;
    public static final int building030 = R.layout.building030;
    public static final int building031 = R.layout.building031;
    public static final int building032 = R.layout.building032;
    public static final int building033 = R.layout.building033;
    public static final int building034 = R.layout.building034;
    /**
     * Emoji layouts come as two sets of three (group, item and page), one set with the dface
     * prefix and one without.
     */
    public static final int dface_emoji_group = R.layout.dface_emoji_group;
    public static final int dface_emoji_item = R.layout.dface_emoji_item;
    public static final int dface_emoji_page = R.layout.dface_emoji_page;
    public static final int emoji_group = R.layout.emoji_group;
    public static final int emoji_item = R.layout.emoji_item;
    public static final int emoji_page = R.layout.emoji_page;
    public static final int widget_like_view = R.layout.widget_like_view;
  }

  /**
   * Styleable attribute arrays and indexes.
   */
  public static final class BuildingStyleables {
    /**
     * LikeView is the attribute array passed to obtainStyledAttributes. LikeView_isLiked is an
     * index into the resulting TypedArray, not an attribute id.
     */
    public static final int[] LikeView = R.styleable.LikeView;
    public static final int LikeView_isLiked = R.styleable.LikeView_isLiked;
  }

  /**
   * View ids.
   */
  public static final class BuildingViewIds {
    /**
     * There are eight containers and eight label containers, numbered 01 to 08, against eleven
     * building views, numbered 01 to 11.
     */
    public static final int buildingContainer01 = R.id.buildingContainer01;
    public static final int buildingContainer02 = R.id.buildingContainer02;
    public static final int buildingContainer03 = R.id.buildingContainer03;
    public static final int buildingContainer04 = R.id.buildingContainer04;
    public static final int buildingContainer05 = R.id.buildingContainer05;
    public static final int buildingContainer06 = R.id.buildingContainer06;
    public static final int buildingContainer07 = R.id.buildingContainer07;
    public static final int buildingContainer08 = R.id.buildingContainer08;
    public static final int buildingLabelContainer01 = R.id.buildingLabelContainer01;
    public static final int buildingLabelContainer02 = R.id.buildingLabelContainer02;
    public static final int buildingLabelContainer03 = R.id.buildingLabelContainer03;
    public static final int buildingLabelContainer04 = R.id.buildingLabelContainer04;
    public static final int buildingLabelContainer05 = R.id.buildingLabelContainer05;
    public static final int buildingLabelContainer06 = R.id.buildingLabelContainer06;
    public static final int buildingLabelContainer07 = R.id.buildingLabelContainer07;
    public static final int buildingLabelContainer08 = R.id.buildingLabelContainer08;
    public static final int buildingView01 = R.id.buildingView01;
    public static final int buildingView02 = R.id.buildingView02;
    public static final int buildingView03 = R.id.buildingView03;
    public static final int buildingView04 = R.id.buildingView04;
    public static final int buildingView05 = R.id.buildingView05;
    public static final int buildingView06 = R.id.buildingView06;
    public static final int buildingView07 = R.id.buildingView07;
    public static final int buildingView08 = R.id.buildingView08;
    public static final int buildingView09 = R.id.buildingView09;
    public static final int buildingView10 = R.id.buildingView10;
    public static final int buildingView11 = R.id.buildingView11;
    /**
     * Page indicators, pagers and item views for the two emoji sets follow, again with and without
     * the dface prefix.
     */
    public static final int contentPageIndicator = R.id.contentPageIndicator;
    public static final int dfacecontentPageIndicator = R.id.dfacecontentPageIndicator;
    public static final int dfaceemojiPagerView = R.id.dfaceemojiPagerView;
    public static final int dfaceemojiimgeview = R.id.dfaceemojiimgeview;
    public static final int dfaceemojitextview = R.id.dfaceemojitextview;
    public static final int emojiPageView = R.id.emojiPageView;
    public static final int emojiPagerView = R.id.emojiPagerView;
    public static final int emojiView = R.id.emojiView;
    public static final int redHeart = R.id.redHeart;
    public static final int redOval = R.id.redOval;
    public static final int whiteHeart = R.id.whiteHeart;
    public static final int whiteOval = R.id.whiteOval;
  }
}
