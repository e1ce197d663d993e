/*
 * Shows one post footprint: a relative time, the shop name, optional linked text, one of three
 * media layouts, and either the like, comment and share bar or a review status strip. bind sets
 * the shared fields and listeners, then bindMedia and bindActions each choose a mode from the
 * post's flags. Each mode sets the visibility of every container it swaps with, so a recycled
 * holder shows no leftovers from its earlier item. All listeners capture the current item and post
 * and forward to the FootprintActions passed in.
 */
package cn.alveria.module.user.widget.footprint;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.actions.FootprintActions;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.footprint.PostFootprintItem;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.LinkTextUtils;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.LinkableEllipsizeTextView;

public class FootprintPostHolder extends RecyclerView.ViewHolder {
    private ImageLoader imageLoader;

    View topLineView;
    TextView timeView;
    LinkableEllipsizeTextView contentView;
    MultiImagesView photosView;
    ImageView pgcPhotoView;
    TextView shopNameView;
    View shopLayout;
    TextView likeCountView;
    TextView commentCountView;
    LikeView likeView;
    View commentView;
    View moreView;
    View douPinLayout;
    ImageView douPinImageView;
    View douPinPlayView;
    View optionLayout;
    View douPinStatusLayout;
    TextView douPinStatusTipsView;
    View douPinDeleteView;


    private FootprintPostHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;

        topLineView = itemView.findViewById(AppResources.IdRes.topLine);
        timeView = (TextView) itemView.findViewById(AppResources.IdRes.time);
        contentView = (LinkableEllipsizeTextView) itemView.findViewById(AppResources.IdRes.postContent);
        photosView = (MultiImagesView) itemView.findViewById(AppResources.IdRes.postPhotos);
        pgcPhotoView = (ImageView) itemView.findViewById(AppResources.IdRes.postPgcPhoto);
        shopNameView = (TextView) itemView.findViewById(AppResources.IdRes.shopName);
        shopLayout = itemView.findViewById(AppResources.IdRes.shopLayout);
        likeCountView = (TextView) itemView.findViewById(AppResources.IdRes.likeCount);
        commentCountView = (TextView) itemView.findViewById(AppResources.IdRes.commentCount);
        likeView = (LikeView) itemView.findViewById(AppResources.IdRes.likeView);
        commentView = itemView.findViewById(AppResources.IdRes.commentView);
        moreView = itemView.findViewById(AppResources.IdRes.moreView);
        douPinLayout = itemView.findViewById(AppResources.IdRes.douPinLayout);
        douPinImageView = (ImageView) itemView.findViewById(AppResources.IdRes.douPinImageView);
        douPinPlayView = itemView.findViewById(AppResources.IdRes.douPinPlayView);
        optionLayout = itemView.findViewById(AppResources.IdRes.optionLayout);
        douPinStatusLayout = itemView.findViewById(AppResources.IdRes.douPinStatusLayout);
        douPinStatusTipsView = (TextView) itemView.findViewById(AppResources.IdRes.douPinStatusTipsView);
        douPinDeleteView = itemView.findViewById(AppResources.IdRes.douPinDeleteView);
    }

    public static FootprintPostHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.footprint_post_item, parent, false);
        return new FootprintPostHolder(view, imageLoader);
    }

    public void bind(final PostFootprintItem item, int position, final FootprintActions actions) {
        // Captured as final so the listeners below act on the post bound now.
        final Post post = item.getPost();

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actions.openPost(post);
            }
        });

        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.openShop(item);
            }
        });

        topLineView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);

        // The time comes from the footprint item, while the shop name below comes from the post.
        String timeDesc = DateUtils2.formatRelativeDateNow(item.getTrackTime());
        this.timeView.setText(timeDesc);

        shopNameView.setText(post.getShopName());

        // Empty or null content hides the text view; content with no link text is shown as plain
        // text.
        if (TextUtils.isEmpty(post.getContent())) {
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(post.getLinkText())) {
                contentView.setText(post.getContent());
            } else {
                LinkTextUtils.setLinkText(contentView, post.getContent(), post.getLinkUrl(), post.getLinkText(),
                        new LinkTextUtils.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(final String linkText) {
                                // The clicked link text is ignored; every link click opens the
                                // post's topic.
                                actions.openTopic(post);
                            }
                        });
            }
        }


        bindMedia(item, actions);
        bindActions(item, actions);
    }

    private void bindMedia(final PostFootprintItem item, final FootprintActions actions) {
        final Post post = item.getPost();

        // Checked in order, so a post that is both isDouPin and isPgcPost takes this branch.
        if (post.isDouPin()) {
            photosView.setVisibility(View.GONE);
            pgcPhotoView.setVisibility(View.GONE);
            douPinLayout.setVisibility(View.VISIBLE);

            // Video posts show the play overlay on the cover image; other isDouPin posts show the
            // image URL with no overlay.
            if (post.isDouPinVideo()) {
                douPinPlayView.setVisibility(View.VISIBLE);
                imageLoader.display(post.getDouPinCoverUrl(), douPinImageView);
            } else {
                douPinPlayView.setVisibility(View.GONE);
                imageLoader.display(post.getDouPinImageUrl(), douPinImageView);
            }

            // Set only in this branch; the other branches hide douPinLayout, so a listener left
            // from an earlier bind cannot be tapped.
            douPinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.openPostMedia(post);
                }
            });
        } else if (post.isPgcPost()) {
            photosView.setVisibility(View.GONE);
            pgcPhotoView.setVisibility(View.VISIBLE);
            douPinLayout.setVisibility(View.GONE);
            imageLoader.displayPlainDefault(post.getPgcPhotoUrl(), pgcPhotoView);
        } else {
            photosView.setVisibility(View.VISIBLE);
            pgcPhotoView.setVisibility(View.GONE);
            douPinLayout.setVisibility(View.GONE);
            photosView.setImageLoader(imageLoader);
            photosView.setData(post.getPhotos());
            photosView.setOnItemClickListener(new MultiImagesView.OnImageClickListener() {
                @Override
                public void onImageClick(int index) {
                    // Forwards the index reported by the grid together with the post.
                    actions.previewPostImage(post, index);
                }
            });
        }
    }

    private void bindActions(final PostFootprintItem item, final FootprintActions actions) {
        final Post post = item.getPost();

        // Only reviewable isDouPin posts can show the status strip. Pending is tested before
        // rejected, so a post flagged as both shows the pending tip. Either status hides the
        // option bar and offers only deletion of the footprint.
        if (post.isReviewable() && post.isDouPin() && post.isPendingReview()) {
            optionLayout.setVisibility(View.GONE);
            douPinStatusLayout.setVisibility(View.VISIBLE);
            douPinStatusTipsView.setText("您的内容正在等待审核");
            douPinDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.confirmDeleteFootprint(item);
                }
            });
        } else if (post.isReviewable() && post.isDouPin() && post.isRejected()) {
            optionLayout.setVisibility(View.GONE);
            douPinStatusLayout.setVisibility(View.VISIBLE);
            douPinStatusTipsView.setText("您的内容未通过审核");
            douPinDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.confirmDeleteFootprint(item);
                }
            });
        } else {
            // This branch brings back the option bar and hides the status strip, undoing the
            // status layout of a recycled row.
            optionLayout.setVisibility(View.VISIBLE);
            douPinStatusLayout.setVisibility(View.GONE);
            // %s prints the count as returned, so a count of 12 gives "12" followed by the label.
            likeCountView.setText(String.format("%s点赞", post.getLikeCount()));
            commentCountView.setText(String.format("%s评论", post.getCommentCount()));

            // The listener is removed before updateState so that restoring the bound post's liked
            // state cannot fire a callback; the new listener is attached only afterwards.
            likeView.setOnCheckedChangeListener(null);
            likeView.updateState(post.isLiked(), false);
            likeView.setOnCheckedChangeListener(new LikeView.OnLikeCheckedChangeListener() {
                @Override
                public void onCheckedChanged(LikeView likeView, boolean isChecked) {
                    if (isChecked) {
                        actions.favoritePost(post);
                    } else {
                        actions.likePost(post);
                    }
                }
            });

            commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    actions.openPostComments(post);
                }
            });

            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.sharePost(post);
                }
            });
        }
    }
}
