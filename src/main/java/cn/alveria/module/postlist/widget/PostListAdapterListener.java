package cn.alveria.module.postlist.widget;

import cn.alveria.domain.model.Post;

/**
 * Receives the clicks of a post list row; position is the row's post index.
 */
public interface PostListAdapterListener {
    void onItemClick(int position, Post post);

    void onUserClick(int position, Post post);

    void onShopClick(int position, Post post);

    void onLinkClick(int position, Post post);

    void onPhotoClick(int position, Post post, int photoIndex);

    void onCommentClick(int position, Post post);

    void onLikeClick(int position, Post post);

    void onMoreClick(int position, Post post);
}
