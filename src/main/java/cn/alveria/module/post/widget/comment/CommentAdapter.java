/*
 * Shows every comment in the list, with no cap, and notifies the RecyclerView whenever the list is
 * replaced. Creating and binding rows goes through the public methods createCommentViewHolder and
 * bindViewHolder. These pass the shared ImageLoader to each new CommentViewHolder and, on each
 * bind, pass the current comment and CommentClickListener to it.
 */
package cn.alveria.module.post.widget.comment;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import cn.alveria.model.post.Comment;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.Collections;
import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter {

    private List<Comment> comments = Collections.emptyList();
    private ImageLoader imageLoader;
    private CommentClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCommentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever makes CommentViewHolder instances.
        bindViewHolder((CommentViewHolder) holder, position);
    }

    public CommentAdapter(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setComments(List<Comment> comments) {
        // comments must not be null, because getItemCount reads its size. notifyDataSetChanged
        // makes every row rebind from the new list.
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * The listener is read at bind time, so setting it here reaches only rows bound afterwards,
     * not rows already on screen.
     */
    public void setClickListener(CommentClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    public CommentViewHolder createCommentViewHolder(ViewGroup parent, int viewType) {

        return CommentViewHolder.create(parent, imageLoader);
    }

    public void bindViewHolder(CommentViewHolder holder, int position) {
        holder.bind(comments.get(position), listener);
    }
}
