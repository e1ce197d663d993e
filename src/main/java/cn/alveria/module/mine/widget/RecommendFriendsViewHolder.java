/*
 * Shows one recommended friend in a list row: avatar, name, a follow button and a strip of images.
 * create inflates the row and builds the holder, whose constructor binds the views and passes the
 * image loader on to the image strip. bind fills the views from a RecommendFriend and wires three
 * click paths to the listener, each reporting the friend and the row's position.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.module.mine.model.RecommendFriend;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

/**
 * 类概要：好友推荐ViewHolder.
 */

public class RecommendFriendsViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.userAvatar)
    UserAvatarView userAvatar;
    @BindView(R.id.nameView)
    TextView nameView;
    @BindView(R.id.followButton)
    Button followButton;
    @BindView(R.id.multiImagesView)
    MultiImagesView multiImagesView;
    /**
     * Shared with multiImagesView in the constructor and used in bind to load the avatar.
     */
    private ImageLoader imageLoader;

    public static RecommendFriendsViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        return new RecommendFriendsViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.find_friend_list_item, parent, false), imageLoader);
    }

    private RecommendFriendsViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.imageLoader = imageLoader;
        multiImagesView.setImageLoader(imageLoader);
    }

    public void bind(final RecommendFriend friend, final RecommendFriendsListener listener) {
        // Listeners are replaced on every bind, so a recycled row reports the friend it now shows;
        // getAdapterPosition is read at click time, so the reported position follows later moves
        // in the adapter.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFriendClick(friend, getAdapterPosition());
            }
        });
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFollowClick(friend, getAdapterPosition());
            }
        });
        multiImagesView.setOnItemClickListener(new MultiImagesView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Passes both the tapped image's index within the strip and the row's adapter
                // position.
                listener.onImageClick(friend, position, getAdapterPosition());
            }
        });
        multiImagesView.setData(friend.getImages());
        nameView.setText(friend.getName());
        imageLoader.displayImage(friend.getAvatar(), userAvatar.getAvatarView());
        // Passes 3 when the friend is a master and 0 otherwise; both cases are set, so a reused
        // avatar does not keep the prior row's type.
        userAvatar.setUserType(friend.isMaster() ? 3 : 0);
        if (friend.isFollowed()) {
            followButton.setBackgroundResource(R.drawable.btn_add_normal);
        } else {
            followButton.setBackgroundResource(R.drawable.btn_addfriend);
        }
    }
}
