/*
 * Shows up to five recommended friends, each with an avatar, a nickname and a signature, and a tap
 * opens that user's home route. The adapter holds the friend list and passes its ImageLoader and
 * Activity into every holder it creates. onBindViewHolder gives the holder the friend at that
 * position. setItems only swaps the list reference, so the view updates after a notify call on
 * this adapter.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.mine.model.RecommendFriend;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class GuangGuangRecommendFriendsAdapter extends RecyclerView.Adapter {

    /**
     * Empty until setItems is called, so getItemCount starts at 0.
     */
    List<RecommendFriend> items = Collections.emptyList();
    ImageLoader imageLoader;
    Activity activity;


    public GuangGuangRecommendFriendsAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one holder type is ever created, which keeps the cast in onBindViewHolder valid.
        return GuangGuangRecommendFriendsItemViewHolder.createViewHolder(activity,parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GuangGuangRecommendFriendsItemViewHolder) holder).bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        // at most five friends are shown
        if(items.size()>5){
            // With seven friends the count is 5, and the last two are not bound.
            return 5;
        }else{
            return items.size();
        }
    }

    public void setItems(List<RecommendFriend> items) {
        // Stores the given list by reference. It triggers no redraw on its own.
        this.items = items;
    }


    static class GuangGuangRecommendFriendsItemViewHolder extends RecyclerView.ViewHolder {

        ImageLoader imageLoader;
        private Activity activity;

        @BindView(R.id.userAvatarView)
        ImageView userAvatarView;

        @BindView(R.id.userNameView)
        TextView userNameView;

        @BindView(R.id.userSignatureView)
        TextView userSignatureView;

        public GuangGuangRecommendFriendsItemViewHolder(Activity activity,View itemView, ImageLoader imageLoader) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.imageLoader = imageLoader;
            this.activity = activity;
        }

        public static GuangGuangRecommendFriendsItemViewHolder createViewHolder(Activity activity,ViewGroup parent, ImageLoader imageLoader) {
            return new GuangGuangRecommendFriendsItemViewHolder(activity,LayoutInflater.from(parent.getContext()).inflate(R.layout.guangguang_recommend_friend_item, parent, false), imageLoader);
        }


        public void bind(RecommendFriend friend) {
            // Each bind overwrites the avatar, name, signature and click listener, so a recycled
            // holder shows only the new friend.
            imageLoader.displayAvatar(friend.getAvatarUrl(), userAvatarView);
            userNameView.setText(friend.getNickname());
            userSignatureView.setText(friend.getSignature());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The user id is read from friend at tap time, so the listener set by the
                    // latest bind decides USER_ID.
                    Router.getInstance().to("/userHome")
                            .withExtra("USER_ID",friend.getUserId())
                            .navigate(activity);
                }
            });
        }



    }
}
