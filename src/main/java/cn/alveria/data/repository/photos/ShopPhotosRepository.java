/*
 * Declares a second per-shop photo list addressed by a shop id string: observe its posts, refresh
 * them, or load more, with progress reported as LoadResult.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import io.reactivex.Observable;

import java.util.List;

public interface ShopPhotosRepository {

    Observable<List<Post>> fetchShopPhotos2(String shopId);

    Observable<LoadResult> refreshShopPhotos2(String shopId);

    Observable<LoadResult> loadMoreShopPhotos2(String shopId);
}
