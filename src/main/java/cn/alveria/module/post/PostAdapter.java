/*
 * RecyclerView adapter that binds a list of Post objects to PostViewHolder rows and passes the
 * PostActions presenter to each bind. The three show flags are fixed at true and are copied into
 * each holder before it binds. Holders are inflated with the image loader from setImageLoader, so
 * it has to be set before the first row is created.
 */
package cn.alveria.module.post;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.domain.model.Post;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostViewHolder> {

    private boolean showTime = true;
    private boolean showFooter = true;
    private boolean showComments = true;

    /**
     * Starts as an empty list so getItemCount returns 0 before setPosts is called.
     */
    private List<Post> posts = Collections.emptyList();
    private PostActions presenter;
    private ImageLoader imageLoader;

    public PostAdapter(PostActions presenter) {
        this.presenter = presenter;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * A null list becomes empty. The list is kept by reference, so the caller must notify the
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
        // Set before bind, because bind reads these flags.
        holder.setShowTime(showTime);
        holder.setShowFooter(showFooter);
        holder.setShowComments(showComments);

        holder.bind(posts.get(position), presenter);
    }
}
