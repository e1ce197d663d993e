/*
 * Wraps the hot topic list in one vlayout section row bound to a HotTopicHolder, with the section
 * laid out by a four-column grid helper. setTopics stores the list, turning null into empty, and
 * each bind gives the whole list to the holder.
 */
package cn.alveria.module.guangguang.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.guangguang.items.TopicItem;
import cn.alveria.module.guangguang.widget.holder.HotTopicHolder;
import cn.alveria.util.imageloader.ImageLoader;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

import java.util.Collections;
import java.util.List;

public class HotTopicDelegateAdapter extends DelegateAdapter.Adapter {
    private ImageLoader imageLoader;

    private List<TopicItem> topics = Collections.emptyList();

    private Activity activity;

    public HotTopicDelegateAdapter(Activity activity, ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        this.activity = activity;
    }

    public void setTopics(List<TopicItem> topics) {
        // Null becomes an empty list. There is no notify here, so the adapter must be refreshed
        // for the row to change.
        if (null == topics) {
            this.topics = Collections.emptyList();
        } else {
            this.topics = topics;
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // The section gets four columns even though it holds a single row.
        return new GridLayoutHelper(4);
    }

    @Override
    public int getItemCount() {
        // One row always, and it holds every topic.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return HotTopicHolder.create(activity, parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((HotTopicHolder) holder).bindTopics(topics);
    }
}
