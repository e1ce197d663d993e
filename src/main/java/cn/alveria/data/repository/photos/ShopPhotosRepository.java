package cn.alveria.data.repository.photos;

import cn.alveria.data.store.LoadResult;
import cn.alveria.model.post.Post;

import d.a.f_2;

import java.util.List;

/**
 * Photo lists for a single shop, identified by its id as a decimal string.
 */
public interface ShopPhotosRepository {

    f_2<List<Post>> fetchShopPhotos2(String shopId);

    f_2<LoadResult> favoriteShopPhoto2(String shopId);

    f_2<LoadResult> unfavoriteShopPhoto2(String shopId);
}
