/*
 * Holds one inflated avatar page item, a plain object rather than a RecyclerView holder, and shows
 * an avatar URL in its image view through the given ImageLoader.
 */
package cn.alveria.module.user.widget.userhomepage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.util.imageloader.ImageLoader;

public class UserAvatarViewHolder {
    View itemView;
    @BindView(R.id.avatarView) ImageView avatarView;

    /**
     * attachToRoot is false, so adding itemView to the container is left to the caller.
     */
    public static UserAvatarViewHolder create(ViewGroup container) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.user_avatar_page_item, container, false);
        return new UserAvatarViewHolder(view);
    }

    public UserAvatarViewHolder(View itemView) {
        this.itemView = itemView;
        ButterKnife.bind(this, itemView);
    }

    public void loadAvatar(AvatarItem item,ImageLoader imageLoader){
        imageLoader.displayAvatarSquare(item.getAvatarUrl(),avatarView);
    }
}
