package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.post.Post;

import d.a.f_2;

import java.util.List;

/**
 * Paged photo lists for a single shop, identified by its id as a decimal string.
 */
public interface ShopPhotosPagingRepository {

    f_2<List<Post>> fetchShopPhotos(String shopId);

    f_2<LoadResult> favoriteShopPhoto(String shopId);

    f_2<LoadResult> unfavoriteShopPhoto(String shopId);
}
