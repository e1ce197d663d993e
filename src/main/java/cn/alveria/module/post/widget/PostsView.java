/*
 * Operations on a post list: replacing or appending posts, scrolling, removing or refreshing one
 * row, applying a PostUpdateData to a row, and hiding the load-more footer.
 */
package cn.alveria.module.post.widget;

import cn.alveria.domain.model.Post;
import cn.alveria.module.post.model.PostUpdateData;

import java.util.List;

/**
 * A list of posts as PostsPresenter drives it.
 */
public interface PostsView {
    void showPosts(List<Post> posts);

    void appendPosts(List<Post> posts);

    void scrollToPosition(int position);

    void removeItem(int position);

    void notifyItemChanged(int position);

    /**
     * Changes the post at this position in place with the given data, without replacing the whole
     * list.
     */
    void updatePost(int position, PostUpdateData data);

    void hideLoadMore();
}
