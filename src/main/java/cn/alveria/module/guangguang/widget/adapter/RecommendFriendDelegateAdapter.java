/*
 * Supplies a single vlayout row with a linear layout that shows recommended friends through one
 * RecommendFriendHolder. setFriends stores the list, replacing null with empty, and notifies at
 * once so the row rebinds with the whole list.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.guangguang.widget.holder.RecommendFriendHolder;
import cn.alveria.module.mine.item.FriendItem;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import java.util.Collections;
import java.util.List;

public class RecommendFriendDelegateAdapter extends DelegateAdapter.Adapter {

    List<FriendItem> friends = Collections.emptyList();

    private ImageLoader imageLoader;

    private Activity activity;

    public RecommendFriendDelegateAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    public void setFriends(List<FriendItem> friends) {
        if (null == friends) {
            this.friends = Collections.emptyList();
        } else {
            this.friends = friends;
        }
        // Notifying here rebinds the single row, so callers need no separate refresh, unlike the
        // other section adapters' setters.
        notifyDataSetChanged();
    }


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new LinearLayoutHelper();
    }

    @Override
    public int getItemCount() {
        // One row however many friends there are, including none.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return RecommendFriendHolder.create(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((RecommendFriendHolder)holder).bind(friends);
    }
}
