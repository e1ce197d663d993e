/*
 * Shows a row of circular avatars, one per Topic, and never more than maxCount of them. The list
 * is handed in through setItems, and RecyclerView asks getItemCount how many rows to show. Each
 * row is made by AvatarViewHolder.create, which is given the adapter's one ImageLoader. bind then
 * loads the image from the topic's body into the avatar view and picks a user type from the
 * topic's flags.
 */
package cn.alveria.module.post.widget;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.alveria.business.base.BaseResources.BaseIdRes;
import cn.alveria.business.base.BaseResources.BaseLayoutRes;
import cn.alveria.model.topic.Topic;
import cn.alveria.module.user.widget.UserAvatarView;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class AvatarAdapter extends RecyclerView.Adapter {

    private List<Topic> items = Collections.emptyList();
    /**
     * The constructor always overwrites this default of 5, so the value that counts is the one
     * passed in.
     */
    private int maxCount = 5;//默认5个
    private ImageLoader imageLoader;

    public AvatarAdapter(ImageLoader imageLoader, int maxCount) {
        this.imageLoader = imageLoader;
        this.maxCount = maxCount;
    }

    /**
     * A null list is ignored and the previous list is kept. This method does not notify the
     * RecyclerView, so a separate notify call is needed before the change shows on screen.
     */
    public void setItems(List<Topic> items) {
        if (items != null) {
            this.items = items;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return AvatarAdapter.AvatarViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AvatarAdapter.AvatarViewHolder) {
            Topic item = this.items.get(position);
            ((AvatarAdapter.AvatarViewHolder) holder).bind(item);
        }
    }

    @Override
    public int getItemCount() {
        // This is min(size, maxCount), so only the first maxCount topics are ever bound. For
        // example, 8 topics with maxCount 5 gives 5 rows, and 3 topics gives 3.
        return items.size() <= maxCount ? items.size() : maxCount;
    }

    static class AvatarViewHolder extends RecyclerView.ViewHolder {

        UserAvatarView avatarView;
        ImageLoader imageLoader;

        public static AvatarAdapter.AvatarViewHolder create(ViewGroup parent, ImageLoader imageLoader) {
            return new AvatarAdapter.AvatarViewHolder(LayoutInflater.from(parent.getContext()).inflate(BaseLayoutRes.horizontal_user_avatar_item, parent, false), imageLoader);
        }

        public AvatarViewHolder(View itemView, ImageLoader imageLoader) {
            super(itemView);
            avatarView = itemView.findViewById(BaseIdRes.userAvatar);
            this.imageLoader = imageLoader;
        }

        /**
         * The image URL is taken from getBody(). Archived takes precedence over pinned: an
         * archived topic gets type 1 even if it is also pinned, a pinned one gets 3, and any other
         * topic gets 0.
         */
        public void bind(Topic item) {
            this.imageLoader.displayAvatarCircle(item.getBody(), this.avatarView.getAvatarView());
            if (item.isArchived()) {
                avatarView.setUserType(1);
            } else {
                if (item.isPinned()) {
                    avatarView.setUserType(3);
                } else {
                    avatarView.setUserType(0);
                }
            }
        }
    }
}
