/*
 * Fills one row of the post list and sends every tap to an OnPostListCallback along with the row
 * position. create inflates the row layout and passes it to the constructor, which binds the
 * fields and initialises the photo and liker-avatar views with the activity. update writes avatar,
 * name, time, content (with an optional topic link), like count, share, follow state, photos,
 * comment label, likers and like state. It re-creates all listeners each time so a recycled row
 * acts on its new post. Listeners read the callback field when clicked, so the callback from the
 * latest update receives them.
 */
package cn.alveria.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.model.PostData;
import cn.alveria.util.CustomString;
import cn.alveria.util.DfaceImageLoader;
import cn.alveria.widget.HorizontalUserAvatarsView;
import cn.alveria.widget.MultiImagesView;

public class PostViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.photoWallListItemAvatarImageView)
    ImageView photoWallListItemAvatarImageView;

    @Bind(R.id.multiImagesView)
    MultiImagesView multiImagesView;

    @Bind(R.id.photoWallListItemNameTextView)
    TextView photoWallListItemNameTextView;

    @Bind(R.id.photoWallListItemTimeTextView)
    TextView photoWallListItemTimeTextView;

    @Bind(R.id.photoWallListItemContentTextView)
    TextView photoWallListItemContentTextView;

    @Bind(R.id.photoWallListItemLikeCountTextView)
    TextView photoWallListItemLikeCountTextView;

    @Bind(R.id.photoWallListItemFollowImageView)
    ImageView photoWallListItemFollowImageView;

    @Bind(R.id.photoWallListItemPraiseButton)
    Button photoWallListItemPraiseButton;

    @Bind(R.id.photoWallListItemShareButton)
    Button photoWallListItemShareButton;

    @Bind(R.id.photoWallListItemCommentCountTextView)
    TextView photoWallListItemCommentCountTextView;

    @Bind(R.id.horizontalUserAvatarsLayout)
    View horizontalUserAvatarsLayout;

    @Bind(R.id.horizontalUserAvatarsView)
    HorizontalUserAvatarsView horizontalUserAvatarsView;

    /**
     * Overwritten by every update; all listeners go through this field instead of the method
     * argument.
     */
    OnPostListCallback callback;

    /**
     * attachToRoot is false because RecyclerView attaches rows itself; parent only supplies the
     * layout params.
     */
    public static PostViewHolder create(final Activity activity, ViewGroup parent) {
        return new PostViewHolder(activity,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.photo_wall_list_item, parent, false));
    }

    /**
     * Binding must precede the init calls, since multiImagesView and horizontalUserAvatarsView are
     * null until ButterKnife assigns them.
     */
    public PostViewHolder(final Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        multiImagesView.init(activity);
        horizontalUserAvatarsView.init(activity);
    }

    /**
     * position and data are captured by the listeners, so each tap reports the position and post
     * from the latest update for this row. data must be non-null. Only the avatar image load
     * depends on activity being non-null.
     */
    public void update(final Activity activity, final int position, final PostData data, OnPostListCallback callback) {
        this.callback = callback;

        // Tapping the likers strip opens the post detail just as tapping the row does, not a
        // likers list.
        horizontalUserAvatarsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostViewHolder.this.callback.showPostDetail(position, data.getId());
            }
        });

        if (activity != null) {
            DfaceImageLoader.loadRoundAvatar(activity, data.getUserAvatar(), photoWallListItemAvatarImageView);
        }

        photoWallListItemNameTextView.setText(data.getUserName());

        photoWallListItemTimeTextView.setText(data.getPostTime());

        // An empty or null topic id gives plain content. Otherwise CustomString adds the topic
        // name and forwards a tapped topic's id to showTopicDetail.
        if (TextUtils.isEmpty(data.getTopicId())) {
            photoWallListItemContentTextView.setText(data.getContent());
        } else {
            CustomString.setTextWithTopic(photoWallListItemContentTextView, data.getContent(),
                    data.getTopicId(), data.getTopicName(),
                    new CustomString.OnTopicTextClickListener() {
                        @Override
                        public void onTopicTextClicked(String topicId) {
                            PostViewHolder.this.callback.showTopicDetail(topicId);
                        }
                    });
        }

        photoWallListItemLikeCountTextView.setText(data.getLikerCount());

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostViewHolder.this.callback.showPostDetail(position, data.getId());
            }
        });

        // The share button's background is reset on every bind; its tap passes position and post
        // to share.
        photoWallListItemShareButton.setBackgroundResource(R.drawable.ic_foot_print_more);
        photoWallListItemShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostViewHolder.this.callback.share(position, data);
            }
        });

        // On the user's own post the follow icon is hidden and the avatar opens the user's own
        // detail. The follow listener from an earlier binding may remain on the hidden icon.
        if (data.isPostByMe()) {
            photoWallListItemFollowImageView.setVisibility(View.GONE);
            photoWallListItemAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostViewHolder.this.callback.showSelfDetail();
                }
            });
        } else {
            // For another author's post the icon is shown again, which a recycled row needs after
            // being hidden. It switches between the followed and not-followed drawables.
            photoWallListItemFollowImageView.setVisibility(View.VISIBLE);
            if (data.isFollow()) {
                photoWallListItemFollowImageView.setImageResource(R.drawable.ic_photo_wall_followed);
            } else {
                photoWallListItemFollowImageView.setImageResource(R.drawable.ic_photo_wall_not_follow);
            }
            // Following is left to the callback, which gets the position and the post, presumably
            // so that one row can be refreshed afterwards.
            photoWallListItemFollowImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostViewHolder.this.callback.follow(position, data);
                }
            });
            // Avatar taps on another author's post open that author's detail by user id.
            photoWallListItemAvatarImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostViewHolder.this.callback.showUserDetail(data.getUserId());
                }
            });
        }

        multiImagesView.setData(data.getPhotos());

        // A positive count shows it between a fixed prefix and suffix, for example 5 gives
        // "全部5条评论". Zero or a negative value shows the fixed placeholder text instead.
        if (data.getCommentCount() > 0) {
            photoWallListItemCommentCountTextView.setText("全部" + data.getCommentCount() + "条评论");
        } else {
            photoWallListItemCommentCountTextView.setText("评论...");
        }

        horizontalUserAvatarsView.setData(data.getLikes());

        // The background only shows the current like state; the tap forwards position and post so
        // the callback can change it.
        if (data.hasLiked()) {
            photoWallListItemPraiseButton.setBackgroundResource(R.drawable.ic_like);
        } else {
            photoWallListItemPraiseButton.setBackgroundResource(R.drawable.ic_like_gray);
        }
        photoWallListItemPraiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostViewHolder.this.callback.like(position, data);
            }
        });

    }
}
