/*
 * Renders one Post into a data-bound item_post layout and connects taps to PostActions calls. bind
 * fills the header (avatar type, name, time, pinned marker, text with an optional link), then
 * calls bindMedia, bindComments and bindActions, each of which picks one layout branch from the
 * post's flags. The three show flags are read during bind, so both adapters set them first.
 * Holders are recycled, so most branches set visibility on both sides of each choice and replace
 * the click listeners, which keeps a row from carrying over state from a previous post.
 */
package cn.alveria.module.post;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.base.R;
import cn.alveria.business.base.binding.ItemPostBinding;
import cn.alveria.domain.model.Post;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.post.widget.LikeView;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.util.DateUtils2;
import cn.alveria.util.LinkTextUtils;
import cn.alveria.util.common.CollectionUtils;
import cn.alveria.util.common.TimeUtils;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Locale;

public class PostViewHolder extends RecyclerView.ViewHolder {

    /**
     * Package-private.
     */
    ItemPostBinding binding;

    private ImageLoader imageLoader;

    private boolean showTime;
    private boolean showFooter;
    private boolean showComments;

    public static PostViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        ItemPostBinding binding = android.databinding.DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_post, parent, false);
        return new PostViewHolder(binding, imageLoader);
    }

    /**
     * Binds an already inflated view instead of inflating a new one.
     */
    public static PostViewHolder createFromView(View view, ImageLoader imageLoader) {
        ItemPostBinding binding = android.databinding.DataBindingUtil.bind(view);
        return new PostViewHolder(binding, imageLoader);
    }

    public PostViewHolder(ItemPostBinding binding, ImageLoader imageLoader) {
        super(binding.getRoot());
        this.binding = binding;
        this.imageLoader = imageLoader;

        // One-time setup per holder: the avatar row gets the image loader and the comments view
        // builds its adapter here instead of on every bind.
        binding.likeUserAvatars.setImageLoader(imageLoader);
        binding.comments.initAdapter();
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }

    public void setShowComments(boolean showComments) {
        this.showComments = showComments;
    }

    /**
     * Listeners are replaced on each bind so their closures capture the post now shown, not a
     * previously bound one.
     */
    public void bind(final Post post, final PostActions actions) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actions.openPost(post);
            }
        });

        // Shop assistant is checked before verified, so a post flagged as both gets type 1.
        if (post.isShopAssistant()) {
            binding.userAvatar.setUserType(1);
        } else if (post.isVerifiedUser()) {
            binding.userAvatar.setUserType(3);
        } else {
            binding.userAvatar.setUserType(0);
        }

        imageLoader.displayAvatarCircle(post.getUserAvatar(), binding.userAvatar.getAvatarView());

        // The avatar and the name share the same routing: shop assistant posts open the shop, all
        // others open the user profile.
        binding.userAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post.isShopAssistant()) {
                    actions.openShopOfPost(post);
                } else {
                    actions.openUserProfile(post);
                }
            }
        });
        binding.userName.setText(post.getUserName());
        binding.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (post.isShopAssistant()) {
                    actions.openShopOfPost(post);
                } else {
                    actions.openUserProfile(post);
                }
            }
        });

        // INVISIBLE rather than GONE keeps the time slot's space. createTime is converted to
        // milliseconds and formatted relative to now.
        if (showTime) {
            binding.postTime.setVisibility(View.VISIBLE);
            binding.postTime.setText(DateUtils2.formatRelativeDateNow(TimeUtils.toMillis(post.getCreateTime())));
        } else {
            binding.postTime.setVisibility(View.INVISIBLE);
        }

        binding.pinnedView.setVisibility(post.isPinned() ? View.VISIBLE : View.GONE);

        // TextUtils.isEmpty covers both null and "", and either one hides the text view.
        if (TextUtils.isEmpty(post.getContent())) {
            binding.postContent.setVisibility(View.GONE);
        } else {
            binding.postContent.setVisibility(View.VISIBLE);
            // With a link keyword, LinkTextUtils styles the text, and a tap on the link opens the
            // topic whatever link string is passed in.
            if (TextUtils.isEmpty(post.getLinkKeyword())) {
                binding.postContent.setText(post.getContent());
            } else {
                LinkTextUtils.setLinkText(binding.postContent, post.getContent(), post.getLinkKeyword(), post.getLinkTarget(),
                        new LinkTextUtils.OnLinkClickListener() {
                            @Override
                            public void onLinkClick(String link) {
                                actions.openTopic(post);
                            }
                        });
            }
        }

        bindMedia(post, actions);

        // Only when showFooter is set is the shop row shown and made clickable.
        if (showFooter) {
            binding.shopLayout.setVisibility(View.VISIBLE);

            binding.shopName.setText(post.getShopName());
            binding.shopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.openShopOfPost(post);
                }
            });
        } else {
            binding.shopLayout.setVisibility(View.GONE);
        }

        bindComments(post, actions);
        bindActions(post, actions);
    }

    /**
     * Three exclusive branches, with DouPin checked first, so a post flagged as both DouPin and
     * PGC shows the DouPin layout. A DouPin video shows its cover with the play overlay; any other
     * DouPin post shows its image without the overlay.
     */
    private void bindMedia(final Post post, final PostActions actions) {
        if (post.isDouPin()) {
            binding.postPhotos.setVisibility(View.GONE);
            binding.postPgcPhoto.setVisibility(View.GONE);

            binding.douPinLayout.setVisibility(View.VISIBLE);
            if (post.isDouPinVideo()) {
                binding.douPinPlayView.setVisibility(View.VISIBLE);
                imageLoader.display(post.getDouPinVideoCover(), binding.douPinImageView);
            } else {
                binding.douPinPlayView.setVisibility(View.GONE);
                imageLoader.display(post.getDouPinImage(), binding.douPinImageView);
            }

            binding.douPinLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.openPostMedia(post);
                }
            });
        } else if (post.isPgcArticle() || post.isPgcVideo() || post.isPgcActivity()) {
            binding.postPhotos.setVisibility(View.GONE);
            binding.postPgcPhoto.setVisibility(View.VISIBLE);
            binding.douPinLayout.setVisibility(View.GONE);

            imageLoader.displayPlainDefault(post.getPgcPhoto(), binding.postPgcPhoto);
        } else {
            binding.postPhotos.setVisibility(View.VISIBLE);
            binding.postPgcPhoto.setVisibility(View.GONE);
            binding.douPinLayout.setVisibility(View.GONE);

            // The image loader is set again on each bind before setData.
            binding.postPhotos.setImageLoader(imageLoader);
            binding.postPhotos.setData(post.getPhotos());
            binding.postPhotos.setOnItemClickListener(new MultiImagesView.OnImageClickListener() {
                @Override
                public void onImageClick(int position) {
                    // Passes the index of the tapped image along with the post.
                    actions.previewPostImage(post, position);
                }
            });
        }
    }

    private void bindComments(final Post post, final PostActions actions) {
        // A DouPin post that is pending review or rejected hides its comments even when
        // showComments is true.
        if (post.isDouPin() && (post.isPendingReview() || post.isRejected())) {
            binding.comments.setVisibility(View.GONE);
            binding.commentCount.setVisibility(View.GONE);
            return;
        }

        // Comments are shown only when showComments is set and the post has at least one comment.
        if (showComments) {
            if (!CollectionUtils.isEmpty(post.getComments())) {
                binding.comments.setVisibility(View.VISIBLE);
                binding.commentCount.setVisibility(View.VISIBLE);

                binding.comments.setData(post.getComments());
                binding.comments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actions.openPostComments(post);
                    }
                });
                // The count comes from getCommentCount, not from the size of the comment list;
                // Locale.CHINA fixes how the number is formatted.
                binding.commentCount.setText(String.format(Locale.CHINA, "查看评论 (%d)", post.getCommentCount()));
                binding.commentCount.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        actions.openPostComments(post);
                    }
                });
            } else {
                binding.comments.setVisibility(View.GONE);
                binding.commentCount.setVisibility(View.GONE);
            }
        } else {
            binding.comments.setVisibility(View.GONE);
            binding.commentCount.setVisibility(View.GONE);
        }
    }

    /**
     * The user's own DouPin posts that are pending or rejected get a status row with a delete
     * button in place of the option row; all other posts get like, comment and more controls.
     */
    private void bindActions(final Post post, final PostActions actions) {
        if (post.isMine() && post.isDouPin() && post.isPendingReview()) {
            binding.optionLayout.setVisibility(View.GONE);
            binding.douPinStatusLayout.setVisibility(View.VISIBLE);
            binding.douPinStatusTipsView.setText("您的内容正在等待审核");
            binding.douPinDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.deletePost(post);
                }
            });

        } else if (post.isMine() && post.isDouPin() && post.isRejected()) {
            binding.optionLayout.setVisibility(View.GONE);
            binding.douPinStatusLayout.setVisibility(View.VISIBLE);
            binding.douPinStatusTipsView.setText("您的内容未通过审核");
            binding.douPinDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.deletePost(post);
                }
            });
        } else {
            binding.optionLayout.setVisibility(View.VISIBLE);
            binding.douPinStatusLayout.setVisibility(View.GONE);

            if (!CollectionUtils.isEmpty(post.getLikeUsers())) {
                binding.likeUserAvatars.setVisibility(View.VISIBLE);
                // The like count is passed to the avatar row as a string.
                binding.likeUserAvatars.setData(post.getLikeUsers(), "" + post.getLikeCount());

                binding.likeCount.setText(String.format(Locale.CHINA, "%d点赞", post.getLikeCount()));
            } else {
                binding.likeUserAvatars.setVisibility(View.GONE);
                // With an empty like-user list the label is a fixed zero text and getLikeCount is
                // not read.
                binding.likeCount.setText("0点赞");
            }

            // The listener is cleared before the recycled view's checked state is restored, so the
            // restore cannot fire an action for the newly bound post; the listener is attached
            // again afterwards.
            binding.likeView.setOnCheckedChangeListener(null);
            binding.likeView.updateState(post.isLiked(), false);
            binding.likeView.setOnCheckedChangeListener(new LikeView.OnLikeCheckedChangeListener() {
                @Override
                public void onCheckedChanged(LikeView view, boolean isChecked) {
                    // A checked state calls favoritePost and an unchecked state calls likePost.
                    if (isChecked) {
                        actions.favoritePost(post);
                    } else {
                        actions.likePost(post);
                    }
                }
            });
            binding.commentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    actions.openPostComments(post);
                }
            });
            binding.moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The more view calls sharePost.
                    actions.sharePost(post);
                }
            });
        }
    }
}
