/*
 * Turns the list of users who liked a post into a horizontal row of avatars, showing at most
 * maxCount of them. setLikedUsers stores the list and getItemCount limits how many rows are shown.
 * Each ImageItemViewHolder uses the adapter's ImageLoader to draw an avatar and sets a user-type
 * badge from the shop and master flags.
 */
package cn.alveria.module.post.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.post.model.PostLikedUserData;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

/**
 * 水平展示喜欢当前帖子的用户的RecyclerView
 */
public class HorizontalUserAvatarsViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ImageLoader imageLoader;
    /**
     * Starts as an empty list, so getItemCount returns 0 before any data is set.
     */
    private List<PostLikedUserData> likedUsers = Collections.emptyList();
    private int maxCount = 5;

    public HorizontalUserAvatarsViewAdapter(ImageLoader imageLoader, int maxCount) {
        this.imageLoader = imageLoader;
        this.maxCount = maxCount;
    }

    /**
     * A null list is ignored and the previous list is kept. Only the reference is stored, and no
     * change notification is sent here.
     */
    public void setLikedUsers(List<PostLikedUserData> likedUsers) {
        if (likedUsers != null) {
            this.likedUsers = likedUsers;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return ImageItemViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImageItemViewHolder) {
            PostLikedUserData userData = likedUsers.get(position);
            ((ImageItemViewHolder) holder).bind(userData);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of the list size and maxCount. For example, 8 users with maxCount 5
        // shows 5, so positions above maxCount - 1 are never bound.
        return likedUsers.size() > maxCount ? maxCount : likedUsers.size();
    }

    static class ImageItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userAvatar)
        UserAvatarView userAvatar;

        ImageLoader imageLoader;

        public static ImageItemViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new ImageItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.horizontal_user_avatar_item,
                            parent, false), imageLoader);
        }

        public ImageItemViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.imageLoader = imageLoader;
        }

        public void bind(PostLikedUserData userData) {
            // Loads the avatar into the inner image view of UserAvatarView, then picks the badge.
            // The shop check runs first, so a user flagged as both shop and master gets type 1.
            imageLoader.display(userData.getAvatar(), userAvatar.getAvatarView());
            // 1: shop, 3: master, 0: ordinary user
            if (userData.isShop()) {
                userAvatar.setUserType(1);
            } else if (userData.isMaster()) {
                userAvatar.setUserType(3);
            } else {
                userAvatar.setUserType(0);
            }
        }
    }
}
