/*
 * Shows a horizontally scrolling row of recommended friends inside one cell of an enclosing
 * RecyclerView. The static factory inflates the row layout and passes it to the constructor. The
 * constructor binds the annotated views and attaches a horizontal list to an adapter built from
 * the caller's activity and image loader. Callers then feed data through bindFriends, which
 * replaces the adapter's items and makes the whole row open the friend-finding route.
 */
package cn.alveria.module.guangguang.widget.viewholder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.alveria.R;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.widget.adapter.GuangGuangRecommendFriendsAdapter;
import cn.alveria.module.mine.model.RecommendFriend;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.List;

public class GuangGuangRecommendFriendsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.recommendFriendView)
    RecyclerView recommendFriendView;
    @BindView(R.id.recommendFriendLayout)
    LinearLayout recommendFriendLayout;
    /**
     * Kept only as the navigation context for the row click set in bindFriends.
     */
    Activity activity;
    private GuangGuangRecommendFriendsAdapter adapter;

    public static GuangGuangRecommendFriendsViewHolder create(Activity activity
            , ViewGroup viewGroup
            , ImageLoader imageLoader) {
        return new GuangGuangRecommendFriendsViewHolder(
                activity,
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.guangguang_recommend_friend
                                , viewGroup
                                , false)
                , imageLoader
        );
    }

    /**
     * ButterKnife.bind must run before the list setup below, because recommendFriendView is only
     * assigned by that call; reordering would make setLayoutManager hit a null field.
     */
    public GuangGuangRecommendFriendsViewHolder(Activity activity
            , View itemView
            , ImageLoader imageLoader) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.activity = activity;
        adapter = new GuangGuangRecommendFriendsAdapter(activity, imageLoader);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recommendFriendView.setLayoutManager(manager);
        recommendFriendView.setAdapter(adapter);
    }

    /**
     * A null list leaves the row untouched, so the earlier items stay shown and no listener is
     * added; an empty list is still handed to the adapter.
     */
    public void bindFriends(List<RecommendFriend> friends) {
        if (friends != null) {
            adapter.setItems(friends);
            // Redraws every child after the items are replaced, because the change is not
            // described item by item; the same adapter instance is reused on every bind.
            adapter.notifyDataSetChanged();
            // Each call installs a new listener that replaces the earlier one, so the row click is
            // set only after a non-null list has been bound at least once.
            recommendFriendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Router.getInstance()
                            .build("/findFriends")
                            .navigate(activity);
                }
            });
        }
    }
}
