package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;

import d.a.f_2;

/**
 * Actions on single posts; each returns a stream of LoadResult that emits loading, then one final
 * state, and then completes.
 */
public interface PhotoInteractions {

    f_2<LoadResult> addFavorite(String postId);

    f_2<LoadResult> deletePhoto(String postId, String siteId);

    f_2<LoadResult> addComment(String id, String content, String replyId);

    f_2<LoadResult> removeFavorite(String postId);

    f_2<LoadResult> reportPhoto(String postId, String commentId);

    f_2<LoadResult> deleteFavorite(String postId);
}
