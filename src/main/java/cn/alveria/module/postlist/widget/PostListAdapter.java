/*
 * Keeps its own list of posts behind a RecyclerView and turns each change into the matching notify
 * call. setPosts replaces everything, appendPosts and addPosts add at the end, insertPosts adds on
 * top, and removePost, replacePost and updatePost touch one index. Rows get the image loader and
 * listener as they are when onCreateViewHolder and onBindViewHolder run, so both should be set
 * before rows appear.
 */
package cn.alveria.module.postlist.widget;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.PostUpdateData;
import cn.alveria.util.imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表适配器: one PostListItemViewHolder row per post; the shop line shows for posts written at
 * a shop.
 */
public class PostListAdapter extends RecyclerView.Adapter<PostListItemViewHolder> {

    /**
     * The adapter's own list: setPosts copies the given entries in, so later changes to the
     * caller's list show only when it is passed again, though the Post objects themselves are
     * shared.
     */
    private final List<Post> posts = new ArrayList<>();
    private ImageLoader imageLoader;
    private PostListAdapterListener listener;

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setListener(PostListAdapterListener listener) {
        this.listener = listener;
    }

    public void setPosts(List<Post> postList) {
        posts.clear();
        if (postList != null) {
            posts.addAll(postList);
        }
        // A full reset notify, because old and new contents can differ anywhere; a null list
        // leaves the adapter empty.
        notifyDataSetChanged();
    }

    public void appendPosts(List<Post> postList) {
        if (postList == null || postList.isEmpty()) {
            return;
        }
        // The start index is taken before adding: with 10 posts and 5 new ones this notifies
        // positions 10 to 14.
        int start = posts.size();
        posts.addAll(postList);
        notifyItemRangeInserted(start, postList.size());
    }

    public void addPosts(List<Post> postList) {
        appendPosts(postList);
    }

    /**
     * New posts go on top.
     */
    public void insertPosts(List<Post> postList) {
        if (postList == null || postList.isEmpty()) {
            return;
        }
        posts.addAll(0, postList);
        notifyItemRangeInserted(0, postList.size());
    }

    public void removePost(int position) {
        if (position >= 0 && position < posts.size()) {
            posts.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void refreshPost(int position) {
        // Only notifies; the Post at that index must already have been changed by the caller.
        notifyItemChanged(position);
    }

    public void replacePost(int position, Post post) {
        if (position >= 0 && position < posts.size()) {
            posts.set(position, post);
            notifyItemChanged(position);
        }
    }

    public void updatePost(int position, PostUpdateData data) {
        if (position < 0 || position >= posts.size() || data == null) {
            return;
        }
        Post post = posts.get(position);
        // Changes the stored Post in place, so any other holder of the same Post object also sees
        // the new like and comment values.
        post.setLiked(data.hasLiked());
        post.setLikeCount(data.getLikedCount());
        post.setCommentCount(data.getCommentCount());
        notifyItemChanged(position);
    }

    @Override
    public PostListItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return PostListItemViewHolder.create(parent, imageLoader);
    }

    @Override
    public void onBindViewHolder(PostListItemViewHolder holder, int position) {
        Post post = posts.get(position);
        // The shop line flag is true only when the post has a non-empty shop name.
        holder.bind(post, position, !TextUtils.isEmpty(post.getShopName()), listener);
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
