/*
 * Lists up to five recommended friends in a RecyclerView, each row showing a circular avatar, a
 * name and a signature, and opens that user's home page on tap. setFriends replaces the list the
 * adapter reads, and getItemCount caps it at five. RecommendFriendItemHolder does the binding and
 * routing for each row.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class RecommendFriendRecyclerAdapter extends RecyclerView.Adapter {

    ImageLoader imageLoader;

    /**
     * Starts empty so no rows show before setFriends is called.
     */
    List<FriendItem> friends = Collections.emptyList();

    Activity activity;

    public RecommendFriendRecyclerAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecommendFriendItemHolder.create(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecommendFriendItemHolder) holder).bind(friends.get(position));
    }

    @Override
    public int getItemCount() {
        // At most five rows, e.g. twelve friends show only the first five.
        if (friends.size() > 5) {
            return 5;
        }
        return friends.size();
    }

    public void setFriends(List<FriendItem> friends) {
        // The list is stored as given and nothing is notified, so the adapter must be refreshed
        // afterwards for the rows to change.
        this.friends = friends;
    }


    static class RecommendFriendItemHolder extends RecyclerView.ViewHolder {

        ImageView avatarView;

        TextView nameView;

        TextView signatureView;

        ImageLoader imageLoader;

        private Activity activity;

        public RecommendFriendItemHolder(Activity activity, View itemView, ImageLoader imageLoader) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(AppResources.IdRes.userAvatarView);
            nameView = (TextView) itemView.findViewById(AppResources.IdRes.userNameView);
            signatureView = (TextView) itemView.findViewById(AppResources.IdRes.userSignatureView);
            this.imageLoader = imageLoader;
            this.activity = activity;
        }

        public static RecommendFriendItemHolder create(Activity activity, ViewGroup parent, ImageLoader imageLoader) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(AppResources.LayoutRes.guangguang_recommend_friend_item, parent, false);
            return new RecommendFriendItemHolder(activity, itemView, imageLoader);
        }

        public void bind(final FriendItem friend) {
            imageLoader.displayAvatarCircle(friend.getAvatar(), avatarView);
            nameView.setText(friend.getName());
            signatureView.setText(friend.getSignature());
            // Replaced on every bind, so a recycled row opens the user it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Routes to the user home page with the friend's user id, starting from the
                    // activity passed at construction.
                    Router.getInstance().createRequest("/userHome").withParam("USER_ID", friend.getUserSid()).start(activity);
                }
            });
        }

    }
}
