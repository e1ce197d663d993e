/*
 * Declares the actions a screen can trigger on a post. Navigation, image preview and sharing
 * return nothing, while the five changing actions return a LiveData of the request's load result
 * so the caller can follow it.
 */
package cn.alveria.module.post.actions;

import android.arch.lifecycle.LiveData;

import cn.alveria.domain.model.Post;
import cn.alveria.data.store.LoadResult;

public interface PostActions {
    void openPost(Post post);

    void openPostComments(Post post);

    void openPostMedia(Post post);

    void openUserProfile(Post post);

    void openShopOfPost(Post post);

    void openTopic(Post post);

    void previewPostImage(Post post, int position);

    void sharePost(Post post);

    LiveData<LoadResult> likePost(Post post);

    LiveData<LoadResult> favoritePost(Post post);

    LiveData<LoadResult> deletePost(Post post);

    LiveData<LoadResult> updatePostText(Post post, String reason, String detail);

    LiveData<LoadResult> updatePostStatus(Post post, String comment);
}
