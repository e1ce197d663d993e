/*
 * Shows recommended friends as a horizontal strip inside a list row, using a
 * RecommendFriendRecyclerAdapter created once per holder. bind gives the FriendItem list to that
 * adapter and redraws it. It also makes the outer layout open the find-friends page through the
 * router when tapped. Null input leaves everything unchanged.
 */
package cn.alveria.module.guangguang.widget.holder;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import cn.alveria.business.AppResources;
import cn.alveria.component.router.Router;
import cn.alveria.module.guangguang.widget.adapter.RecommendFriendRecyclerAdapter;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.util.imageloader.ImageLoader;

public class RecommendFriendHolder extends RecyclerView.ViewHolder{
    RecyclerView recyclerView;
    LinearLayout layout;
    private RecommendFriendRecyclerAdapter adapter;
    Activity activity;

    public static RecommendFriendHolder create(Activity activity,ViewGroup parent, ImageLoader imageLoader) {
        View view = LayoutInflater.from(parent.getContext()).inflate(AppResources.LayoutRes.guangguang_recommend_friend,parent,false);
        return new RecommendFriendHolder(activity,view, imageLoader);
    }

    public RecommendFriendHolder(Activity activity, View itemView, ImageLoader imageLoader) {
        super(itemView);
        this.recyclerView = (RecyclerView) itemView.findViewById(AppResources.IdRes.recommendFriendView);
        this.layout = (LinearLayout) itemView.findViewById(AppResources.IdRes.recommendFriendLayout);
        this.activity=activity;
        adapter=new RecommendFriendRecyclerAdapter(activity,imageLoader);
        // Horizontal orientation lets the nested list scroll sideways inside its vertical parent.
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    public void bind(List<FriendItem> friends) {
        // Null is ignored rather than clearing the strip, so a recycled holder keeps its earlier
        // friends. An empty list is still passed on to the adapter.
        if(friends==null){
            return;
        }
        adapter.setFriends(friends);
        // Redraws all cards after the list is swapped.
        adapter.notifyDataSetChanged();


        // Attached in bind rather than in the constructor, so it is set again on every bind. It
        // uses the Activity stored at construction to start the route.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().createRequest("/findFriends").start(activity);
            }
        });
    }
}
