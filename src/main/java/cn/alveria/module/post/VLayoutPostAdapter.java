/*
 * Binds posts the same way PostAdapter does, but as a vlayout DelegateAdapter.Adapter, so it can
 * be added to BasePostListFragment's DelegateAdapter ahead of the footer. Its rows are laid out by
 * a LinearLayoutHelper built with spacing. Unlike PostAdapter, showTime, showComments and spacing
 * have setters; showFooter stays true.
 */
package cn.alveria.module.post;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;

import cn.alveria.domain.model.Post;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class VLayoutPostAdapter  extends com.alibaba.android.vlayout.DelegateAdapter.Adapter<PostViewHolder> {
    private boolean showTime = true;
    private boolean showFooter = true;
    private boolean showComments = true;

    private List<Post> posts = Collections.emptyList();
    private PostActions presenter;
    private ImageLoader imageLoader;
    /**
     * Defaults to 0 and is read only in onCreateLayoutHelper, so a change made after a helper has
     * been built does not affect that helper.
     */
    private int spacing;

    public VLayoutPostAdapter(PostActions presenter) {
        this.presenter = presenter;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    public void setShowComments(boolean showComments) {
        this.showComments = showComments;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * A null list becomes empty. The list is stored by reference, so the caller must notify the
     * adapter after changing it.
     */
    public void setPosts(List<Post> posts) {
        if (posts == null) {
            this.posts = Collections.emptyList();
            return;
        }
        this.posts = posts;
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }

    @Override
    public PostViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PostViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(PostViewHolder holder, int position) {
        // Copied into the holder before bind, because bind reads these flags.
        holder.setShowTime(showTime);
        holder.setShowFooter(showFooter);
        holder.setShowComments(showComments);

        holder.bind(posts.get(position), presenter);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Builds a new helper on each call, using the current spacing.
        return new LinearLayoutHelper(spacing);
    }
}
