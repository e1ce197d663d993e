/*
 * Exposes the twenty-three child views of a post list item layout as final fields. A subclass
 * finds the views and passes them all through the constructor; this class only stores them.
 */
package cn.alveria.business.base.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.post.widget.PostCommentsView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.widget.LinkableEllipsizeTextView;
import cn.alveria.widget.common.RatioImageView;

public abstract class ItemPostBinding extends ViewDataBinding {
  public final TextView commentCount;
  public final ImageView commentView;
  public final PostCommentsView comments;
  public final ImageView douPinDeleteView;
  public final ImageView douPinImageView;
  public final FrameLayout douPinLayout;
  public final ImageView douPinPlayView;
  public final LinearLayout douPinStatusLayout;
  public final TextView douPinStatusTipsView;
  public final TextView likeCount;
  public final HorizontalUserAvatarsView likeUserAvatars;
  public final LikeView likeView;
  public final ImageView moreView;
  public final LinearLayout optionLayout;
  public final TextView pinnedView;
  public final LinkableEllipsizeTextView postContent;
  public final RatioImageView postPgcPhoto;
  public final MultiImagesView postPhotos;
  public final TextView postTime;
  public final LinearLayout shopLayout;
  public final TextView shopName;
  public final UserAvatarView userAvatar;
  public final TextView userName;
  /**
   * Parameters follow the alphabetical field order, not the slot order a subclass uses, so each
   * call must line them up by name. Several share a type (TextView, ImageView, LinearLayout), and
   * passing two of them in swapped positions compiles but wires the wrong view to a field.
   */
  protected ItemPostBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView commentCount, ImageView commentView,
      PostCommentsView comments, ImageView douPinDeleteView, ImageView douPinImageView,
      FrameLayout douPinLayout, ImageView douPinPlayView, LinearLayout douPinStatusLayout,
      TextView douPinStatusTipsView, TextView likeCount,
      HorizontalUserAvatarsView likeUserAvatars, LikeView likeView, ImageView moreView,
      LinearLayout optionLayout, TextView pinnedView, LinkableEllipsizeTextView postContent,
      RatioImageView postPgcPhoto, MultiImagesView postPhotos, TextView postTime,
      LinearLayout shopLayout, TextView shopName, UserAvatarView userAvatar, TextView userName) {
    // The local field count tells ViewDataBinding how many observable fields the subclass tracks;
    // ItemPostBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.commentCount = commentCount;
    this.commentView = commentView;
    this.comments = comments;
    this.douPinDeleteView = douPinDeleteView;
    this.douPinImageView = douPinImageView;
    this.douPinLayout = douPinLayout;
    this.douPinPlayView = douPinPlayView;
    this.douPinStatusLayout = douPinStatusLayout;
    this.douPinStatusTipsView = douPinStatusTipsView;
    this.likeCount = likeCount;
    this.likeUserAvatars = likeUserAvatars;
    this.likeView = likeView;
    this.moreView = moreView;
    this.optionLayout = optionLayout;
    this.pinnedView = pinnedView;
    this.postContent = postContent;
    this.postPgcPhoto = postPgcPhoto;
    this.postPhotos = postPhotos;
    this.postTime = postTime;
    this.shopLayout = shopLayout;
    this.shopName = shopName;
    this.userAvatar = userAvatar;
    this.userName = userName;
  }
}
