/*
 * Declares a per-shop photo list addressed by a shop id string: observe its posts, refresh them,
 * or load the next page, with progress reported as LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import io.reactivex.Observable;

import java.util.List;

public interface ShopPhotosPagingRepository {

    Observable<List<Post>> fetchShopPhotos(String shopId);

    Observable<LoadResult> refreshShopPhotos(String shopId);

    Observable<LoadResult> loadMoreShopPhotos(String shopId);
}
