/*
 * Declares the general photo feed: a stream of the current post list, plus refresh and load-more
 * actions that report progress as LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import io.reactivex.Observable;

import java.util.List;

public interface PhotosRepository {

    Observable<List<Post>> fetchPhotos();

    Observable<LoadResult> refreshPhotos();

    Observable<LoadResult> loadMorePhotos();
}
