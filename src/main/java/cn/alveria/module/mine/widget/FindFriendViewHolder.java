/*
 * Fills one friend row with an avatar, a name, a photo strip and a follow button, and sends row,
 * follow and photo taps to a FriendItemListener. The image loader is fixed when the holder is
 * created and is also handed to the photo strip. bind then runs again each time the holder is
 * reused for another item.
 */
package cn.alveria.module.mine.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.module.post.widget.MultiImagesView;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

public class FindFriendViewHolder extends RecyclerView.ViewHolder {
    UserAvatarView avatarView;
    TextView nameView;
    Button followButton;

    MultiImagesView imagesView;
    private ImageLoader imageLoader;

    public static FindFriendViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(AppResources.LayoutRes.find_friend_list_item, parent, false);
        return new FindFriendViewHolder(itemView, imageLoader);
    }

    private FindFriendViewHolder(View itemView, ImageLoader imageLoader) {
        super(itemView);
        avatarView = (UserAvatarView) itemView.findViewById(AppResources.IdRes.userAvatar);
        nameView = (TextView) itemView.findViewById(AppResources.IdRes.nameView);
        followButton = (Button) itemView.findViewById(AppResources.IdRes.followButton);

        imagesView = (MultiImagesView) itemView.findViewById(AppResources.IdRes.multiImagesView);
        this.imageLoader = imageLoader;
        // The photo strip loads its own images, so it needs the loader before bind calls setData.
        imagesView.setImageLoader(imageLoader);
    }

    /**
     * Listeners are set again on each bind because a recycled holder would otherwise report the
     * previous item. The listener must be non-null by the time a tap happens.
     */
    public void bind(final FriendItem item, final FriendItemListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the tap happens, not at bind time, so it follows any
                // moves made since. It is RecyclerView.NO_POSITION if the row is no longer in the
                // adapter.
                listener.onItemClick(item, getAdapterPosition());
            }
        });

        followButton.setOnClickListener(v->{
            listener.onFollowClick(item,getAdapterPosition());
        });

        imagesView.setOnItemClickListener(new MultiImagesView.OnImageClickListener() {
            @Override
            public void onImageClick(int position) {
                listener.onImageClick(item, position, getAdapterPosition());
            }
        });

        imagesView.setData(item.getPhotos());
        nameView.setText(item.getName());
        imageLoader.displayAvatarCircle(item.getAvatar(),avatarView.getAvatarView());
        avatarView.setUserType(item.isMaster()? 3: 0);
        // Both branches set a background, so a reused button never keeps the previous row's look.
        if(item.isFollowed()){
            followButton.setBackgroundResource(AppResources.Drawable2.btn_add_normal);
        }else {
            followButton.setBackgroundResource(AppResources.Drawable2.btn_addfriend);
        }
    }
}
