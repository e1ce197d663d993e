/*
 * Declares the post actions a caller can run: like, unlike, delete, comment and report, each
 * reported back as an Observable of LoadResult states.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;

import io.reactivex.Observable;

public interface PhotoInteractions {

    Observable<LoadResult> addFavorite(String postId);

    Observable<LoadResult> deletePhoto(String postId, String siteId);

    Observable<LoadResult> addComment(String id, String content, String replyId);

    Observable<LoadResult> removeFavorite(String postId);

    Observable<LoadResult> reportPhoto(String postId, String commentId);

    Observable<LoadResult> deleteFavorite(String postId);
}
