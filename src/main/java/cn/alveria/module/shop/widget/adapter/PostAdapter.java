package cn.alveria.module.shop.widget.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.module.post.model.BannerTopicItem;
import cn.alveria.module.post.widget.TopicClickListener;
import cn.alveria.module.post.widget.topic.BannerViewHolder;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.widget.common.ActivityBoundAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Shows banner topic items, one BannerViewHolder per item. Each row is bound with the activity
 * held by the base adapter, the topic click listener and the image loader.
 */
public class PostAdapter extends ActivityBoundAdapter<RecyclerView.ViewHolder> {
    private List<BannerTopicItem> posts = Collections.emptyList();
    /**
     * Read at bind time, so a listener set after rows are bound reaches only the rows bound later.
     */
    private TopicClickListener listener;
    private ImageLoader imageLoader;

    public PostAdapter(Activity activity, ImageLoader imageLoader) {
        super(activity);
        this.imageLoader = imageLoader;
    }

    /**
     * Only stores the list and does not notify, so the caller must call notifyDataSetChanged or a
     * matching notify method afterwards.
     */
    public void setPosts(List<BannerTopicItem> posts) {
        this.posts = posts;
    }

    public void setListener(TopicClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BannerViewHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BannerViewHolder) holder).bind(activityRef.get(), posts.get(position), listener, imageLoader);
    }


    @Override
    public int getItemCount() {
        return posts.size();
    }
}
