/*
 * Fills one post-list row from a Post and sends every tap in it to a PostListAdapterListener.
 * create inflates the row, and the constructor binds its views through ButterKnife and sets up the
 * avatar strip and comment list once. bind then runs for each post the row shows: it stores the
 * position, sets text, images and visibility, and replaces each click listener. The listeners read
 * the stored position at tap time, so every callback reports the position from the latest bind.
 */
package cn.alveria.module.postlist.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.widget.HorizontalUserAvatarsView;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.post.widget.PostCommentsView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.DateFormatter;
import cn.alveria.util.LinkUtils;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.LinkableEllipsizeTextView;

import java.util.Locale;

/**
 * 帖子列表 Post 视图持有者
 */
public class PostListItemViewHolder extends com.aspsine.irecyclerview.IViewHolder {

  /**
   * Passing the parent gives the row the parent's layout params, and passing false keeps the view
   * from being attached to the parent here.
   */
  public static PostListItemViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
    return new PostListItemViewHolder(LayoutInflater.from(parent.getContext())
        .inflate(R.layout.post_list_item, parent, false), imageLoader);
  }

  @BindView(R.id.userAvatar) UserAvatarView userAvatar;
  @BindView(R.id.userName) TextView userName;
  @BindView(R.id.postTime) TextView postTime;
  @BindView(R.id.pinnedView) TextView pinnedView;
  @BindView(R.id.postContent) LinkableEllipsizeTextView postContent;
  @BindView(R.id.postPhotos) MultiImagesView postPhotos;
  @BindView(R.id.postPgcPhoto) ImageView postPgcPhoto;
  @BindView(R.id.shopName) TextView shopName;
  @BindView(R.id.shopLayout) View shopLayout;
  @BindView(R.id.comments) PostCommentsView comments;
  @BindView(R.id.commentCount) TextView commentCount;
  @BindView(R.id.likeUserAvatars) HorizontalUserAvatarsView likeUserAvatars;
  @BindView(R.id.likeCount) TextView likeCount;
  @BindView(R.id.likeView) LikeView likeView;
  @BindView(R.id.commentView) View commentView;
  @BindView(R.id.moreView) View moreView;

  private ImageLoader imageLoader;

  /**
   * Set at the start of each bind and read by every click handler through getBoundPosition.
   */
  private int position;

  public int getBoundPosition() {
    return position;
  }

  public PostListItemViewHolder(View itemView, ImageLoader imageLoader) {
    super(itemView);
    // This must come before the next two lines, because the bound view fields stay null until
    // ButterKnife fills them.
    ButterKnife.bind(this, itemView);
    this.imageLoader = imageLoader;
    likeUserAvatars.setImageLoader(imageLoader);
    comments.initAdapter();
  }

  public void bind(final Post post, int position, boolean showShop, final PostListAdapterListener listener) {
    this.position = position;

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onItemClick(getBoundPosition(), post);
      }
    });

    // 用户信息区域
    if (post.isShopAccount()) {
      // The checks run in order, so a shop account gets code 1 even when it is also verified.
      userAvatar.setUserType(1);
    } else if (post.isVerified()) {
      userAvatar.setUserType(3);
    } else {
      userAvatar.setUserType(0);
    }
    imageLoader.displayAvatarCircle(post.getUserAvatar(), userAvatar.getAvatarView());
    userAvatar.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // A shop account's avatar opens its shop rather than its user profile, and the name below
        // follows the same rule.
        if (post.isShopAccount()) {
          listener.onShopClick(getBoundPosition(), post);
        } else {
          listener.onUserClick(getBoundPosition(), post);
        }
      }
    });

    userName.setText(post.getUserName());
    userName.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (post.isShopAccount()) {
          listener.onShopClick(getBoundPosition(), post);
        } else {
          listener.onUserClick(getBoundPosition(), post);
        }
      }
    });

    postTime.setText(DateFormatter.format(post.getTime()));

    // 帖子正文
    pinnedView.setVisibility(post.isPinned() ? View.VISIBLE : View.GONE);

    // Null or empty content hides the text view. Content without links is set as plain text;
    // otherwise LinkUtils makes the link text tappable, and any link tap reports the post rather
    // than the tapped link.
    if (TextUtils.isEmpty(post.getContent())) {
      postContent.setVisibility(View.GONE);
    } else {
      postContent.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(post.getLinks())) {
        postContent.setText(post.getContent());
      } else {
        LinkUtils.setLinkableText(postContent, post.getContent(), post.getLinks(), post.getLinkTexts(), new LinkUtils.LinkClickListener() {
          @Override
          public void onLinkClick(String links) {
            listener.onLinkClick(getBoundPosition(), post);
          }
        });
      }
    }

    // 帖子图片
    if (!post.isPgcArticle() && !post.isPgcVideo() && !post.isPgcEvent()) {
      // A post that is none of the three pgc kinds shows the photo grid, and any pgc kind shows a
      // single cover from getPgcPhoto. Each branch hides the other view, so a row bound again for
      // another kind of post never shows both.
      postPhotos.setVisibility(View.VISIBLE);
      postPgcPhoto.setVisibility(View.GONE);

      postPhotos.setImageLoader(imageLoader);
      postPhotos.setData(post.getPhotos());
      postPhotos.setOnItemClickListener(new MultiImagesView.OnImageClickListener() {
        @Override
        public void onImageClick(int position) {
          // Here position is the tapped image's index in the grid and shadows the field; the row's
          // own position comes from getBoundPosition.
          listener.onPhotoClick(getBoundPosition(), post, position);
        }
      });
    } else {
      postPgcPhoto.setVisibility(View.VISIBLE);
      postPhotos.setVisibility(View.GONE);
      imageLoader.display(post.getPgcPhoto(), postPgcPhoto);
    }

    // showShop comes from the caller, not from the post, so the same post can be drawn with or
    // without its shop strip.
    if (showShop) {
      shopLayout.setVisibility(View.VISIBLE);
      shopName.setText(post.getShopName());
      shopLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onShopClick(getBoundPosition(), post);
        }
      });
    } else {
      shopLayout.setVisibility(View.GONE);
    }

    // 评论
    if (!CollectionUtils.isEmpty(post.getComments())) {
      // The preview and the count link appear only when the post carries at least one comment. The
      // number comes from getCommentCount, so a count of 5 reads 查看评论 (5).
      comments.setVisibility(View.VISIBLE);
      commentCount.setVisibility(View.VISIBLE);
      comments.setData(post.getComments());
      comments.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.onCommentClick(getBoundPosition(), post);
        }
      });
      commentCount.setText(String.format(Locale.CHINA, "查看评论 (%d)", post.getCommentCount()));
      commentCount.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          listener.onCommentClick(getBoundPosition(), post);
        }
      });
    } else {
      comments.setVisibility(View.GONE);
      commentCount.setVisibility(View.GONE);
    }

    // 喜欢
    if (!CollectionUtils.isEmpty(post.getLikeUsers())) {
      likeUserAvatars.setVisibility(View.VISIBLE);
      // If getLikeCount() is 12, the avatar strip receives the string 12 and the label reads 12点赞.
      // With no like users the label is 0点赞, whatever getLikeCount returns.
      likeUserAvatars.setData(post.getLikeUsers(), post.getLikeCount() + "");
      likeCount.setText(String.format(Locale.CHINA, "%d点赞", post.getLikeCount()));
    } else {
      likeUserAvatars.setVisibility(View.GONE);
      likeCount.setText("0点赞");
    }

    // The previous listener is removed before updateState, so restoring this post's liked state
    // cannot reach a listener left by an earlier bind for another post. The new listener is
    // attached only afterwards.
    likeView.setOnCheckedChangeListener(null);
    likeView.updateState(post.isLiked(), false);
    likeView.setOnCheckedChangeListener(new LikeView.OnLikeCheckedChangeListener() {
      @Override
      public void onCheckedChanged(LikeView view, boolean isLiked) {
        // The new checked state is not passed on; the listener receives only the position and the
        // post.
        listener.onLikeClick(getBoundPosition(), post);
      }
    });

    // 评论按钮
    commentView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCommentClick(getBoundPosition(), post);
      }
    });

    // 更多按钮
    moreView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onMoreClick(getBoundPosition(), post);
      }
    });
  }
}
