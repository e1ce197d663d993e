/*
 * Lists one shop's photos as a cached list of posts, built on ListSource. Each public method
 * builds a LoadRequest keyed by the shop id and also stores that id as a long under the "shopId"
 * extra, then hands the request to ListSource. The loader reads the extra back and calls
 * getShopPhotos rather than the paging endpoint, mapping the response to Posts.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.ShopApi;
import cn.alveria.data.entity.shop.ShopPhotosModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.KeyResolver;
import cn.alveria.data.store.ListLoader;
import cn.alveria.data.store.ListSource;
import cn.alveria.data.store.LoadRequest;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ShopPhotosRepositoryImpl extends ListSource<Post> implements ShopPhotosRepository {
    public ShopPhotosRepositoryImpl(DataStore<Post> cache, ShopApi service, SourceProvider userRepository) {
        // The cache, a loader over ShopApi and an id-based key resolver are handed to ListSource.
        super(cache, new ShopPhotosLoader(service, new PostMapper(userRepository, cache)), new ShopPhotoIdMapper());
    }

    @Override
    public Observable<List<Post>> fetchShopPhotos2(String shopId) {
        // The key holds the id string as given and the extra holds its parsed long, so "42" gives
        // key "42" and extra 42L. Long.parseLong throws NumberFormatException for a null or
        // non-numeric id before any Observable exists.
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        request.getExtras().putLong("shopId", Long.parseLong(shopId));
        return observe(request);
    }

    @Override
    public Observable<LoadResult> refreshShopPhotos2(String shopId) {
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        request.getExtras().putLong("shopId", Long.parseLong(shopId));
        return refresh(request);
    }

    @Override
    public Observable<LoadResult> loadMoreShopPhotos2(String shopId) {
        LoadRequest request = new LoadRequest();
        request.setKey(shopId);
        request.getExtras().putLong("shopId", Long.parseLong(shopId));
        return loadMore(request);
    }

    /**
     * Identifies each Post by its id.
     */
    private static class ShopPhotoIdMapper implements KeyResolver<Post> {
        @Override
        public String keyOf(Post value) {
            return value.getId();
        }
    }

    private static class ShopPhotosLoader implements ListLoader<Post> {

        private ShopApi service;
        private PostMapper mapper;

        public ShopPhotosLoader(ShopApi service, PostMapper mapper) {
            this.service = service;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest request, Callback<List<Post>> callback) {
            // The "shopId" extra read here is the one the public methods set. The timestamp and
            // mode come from the request as they are.
            service.getShopPhotos(request.getTimestamp(), request.getExtras().getLong("shopId"), request.getMode(), new Callback<ShopPhotosModel>() {
                @Override
                public void onSuccess(ShopPhotosModel result) {
                    // A null response is treated as an empty list, not as an error.
                    if (result == null) {
                        callback.onSuccess(new ArrayList<Post>());
                        return;
                    }
                    callback.onSuccess(mapper.toPostItems(result.getPosts()));
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(e);
                }
            });
        }
    }
}
