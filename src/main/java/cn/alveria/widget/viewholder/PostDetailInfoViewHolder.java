/*
 * Fills one post's detail header and sends taps to an OnPostDetailCallback. That header holds the
 * author avatar and name, the post time, an optional shop row, content with an optional topic
 * link, photos, the like button, the like count, likers' avatars and a comment-count label. create
 * inflates the layout and hands it to the constructor, which binds the fields and initialises the
 * two custom image views with the activity. update then writes every view from a PostData and
 * installs click listeners. Each listener reads the callback field when the click happens, so taps
 * go to whichever callback the latest update stored.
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

public class PostDetailInfoViewHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.userAvatarView)
    ImageView userAvatarView;

    @Bind(R.id.userNameView)
    TextView userNameView;

    @Bind(R.id.postTimeView)
    TextView postTimeView;

    @Bind(R.id.shopInfoView)
    View shopInfoView;

    @Bind(R.id.shopNameView)
    TextView shopNameView;

    @Bind(R.id.postContentView)
    TextView postContentView;

    @Bind(R.id.postPhotosView)
    MultiImagesView postPhotosView;

    @Bind(R.id.likedView)
    Button likedView;

    @Bind(R.id.likedCountView)
    TextView likedCountView;

    @Bind(R.id.likedListUserAvatarsLayout)
    View likedListUserAvatarsLayout;

    @Bind(R.id.likedListUserAvatarsView)
    HorizontalUserAvatarsView likedListUserAvatarsView;

    @Bind(R.id.commentCountView)
    TextView commentCountView;

    /**
     * Replaced on every update; every listener update installs calls through this field rather
     * than capturing the argument.
     */
    OnPostDetailCallback callback;

    /**
     * attachToRoot is false because RecyclerView adds the item view itself; parent is passed only
     * so the layout's root gets matching layout params.
     */
    public static PostDetailInfoViewHolder create(final Activity activity, ViewGroup parent) {
        return new PostDetailInfoViewHolder(activity,
                LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_detail_info_item, parent, false));
    }

    /**
     * ButterKnife.bind must run first: the init calls dereference postPhotosView and
     * likedListUserAvatarsView, which stay null until binding assigns them.
     */
    public PostDetailInfoViewHolder(final Activity activity, View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        postPhotosView.init(activity);
        likedListUserAvatarsView.init(activity);
    }

    /**
     * data is dereferenced on every path and must be non-null. A null activity only skips the
     * avatar image load; every other view is still updated.
     */
    public void update(final Activity activity, final PostData data, OnPostDetailCallback callback) {
        this.callback = callback;
        if (activity != null) {
            DfaceImageLoader.loadRoundAvatar(activity, data.getUserAvatar(), userAvatarView);
        }
        // Avatar and name share one rule: on the user's own post a tap calls showSelfDetail,
        // otherwise showUserDetail with the author's id. Both listeners are re-created on each
        // update, so a recycled holder never keeps the previous post's data.
        userAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isPostByMe()) {
                    PostDetailInfoViewHolder.this.callback.showSelfDetail();
                } else {
                    PostDetailInfoViewHolder.this.callback.showUserDetail(data.getUserId());
                }
            }
        });

        userNameView.setText(data.getUserName());
        userNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (data.isPostByMe()) {
                    PostDetailInfoViewHolder.this.callback.showSelfDetail();
                } else {
                    PostDetailInfoViewHolder.this.callback.showUserDetail(data.getUserId());
                }
            }
        });

        postTimeView.setText(data.getPostTime());

        // TextUtils.isEmpty treats null and "" alike, so a post without a shop hides the whole
        // shop row rather than showing an empty name.
        if (TextUtils.isEmpty(data.getShopName())) {
            shopInfoView.setVisibility(View.GONE);
        } else {
            shopInfoView.setVisibility(View.VISIBLE);
            shopNameView.setText(data.getShopName());
            shopInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PostDetailInfoViewHolder.this.callback.showShopDetail(data.getShopId());
                }
            });
        }

        // Without a topic id the content is plain text. With one, CustomString combines the
        // content with the topic name and reports the tapped topic's id, which is forwarded to
        // showTopicDetail.
        if (TextUtils.isEmpty(data.getTopicId())) {
            postContentView.setText(data.getContent());
        } else {
            CustomString.setTextWithTopic(postContentView, data.getContent(),
                    data.getTopicId(), data.getTopicName(),
                    new CustomString.OnTopicTextClickListener() {
                        @Override
                        public void onTopicTextClicked(String topicId) {
                            PostDetailInfoViewHolder.this.callback.showTopicDetail(topicId);

                        }
                    });
        }

        postPhotosView.setData(data.getPhotos());

        // The background only mirrors the current like state; the tap hands the whole PostData to
        // the callback, which decides what liking does.
        if (data.hasLiked()) {
            likedView.setBackgroundResource(R.drawable.ic_like);
        } else {
            likedView.setBackgroundResource(R.drawable.ic_like_gray);
        }
        likedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDetailInfoViewHolder.this.callback.like(data);
            }
        });

        likedCountView.setText(data.getLikerCount());

        likedListUserAvatarsView.setData(data.getLikes());
        // The whole likers layout is the tap target for opening the list of users who liked the
        // post.
        likedListUserAvatarsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PostDetailInfoViewHolder.this.callback.showLikedUsers();
            }
        });

        // The count is placed between a fixed prefix and suffix; for example, 12 gives "全部12条评论".
        // Unlike the list holder, a count of 0 still gets this label.
        commentCountView.setText("全部" + data.getCommentCount() + "条评论");
    }
}
