/*
 * Exposes the general photo feed as a paged, cached list of posts. ListSource does the observing,
 * refreshing and paging. This class supplies the cache, a loader that fetches pages from
 * getPhotoFeeds and maps them to Posts, and a key resolver that identifies each Post by its id.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.entity.post.PhotosFeedsModel;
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

import java.util.List;

public class PhotosRepositoryImpl extends ListSource<Post> implements PhotosRepository {

    public PhotosRepositoryImpl(DataStore<Post> cache, PostApi service, SourceProvider userRepository) {
        // Each Post is keyed by its getId() value.
        super(cache, new PhotosFeedLoader(service, new PostMapper(userRepository, cache)), new KeyResolver<Post>() {
            @Override
            public String keyOf(Post value) {
                return value.getId();
            }
        });
    }

    @Override
    public Observable<List<Post>> fetchPhotos() {
        // A bare LoadRequest with no key. Unlike the shop repositories, which key their requests
        // by shop id, fetch, refresh and load-more all send the same keyless request.
        return observe(new LoadRequest());
    }

    @Override
    public Observable<LoadResult> refreshPhotos() {
        return refresh(new LoadRequest());
    }

    @Override
    public Observable<LoadResult> loadMorePhotos() {
        return loadMore(new LoadRequest());
    }

    private static class PhotosFeedLoader implements ListLoader<Post> {

        private PostApi service;
        private PostMapper mapper;

        public PhotosFeedLoader(PostApi service, PostMapper mapper) {
            this.service = service;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest request, Callback<List<Post>> callback) {
            // Timestamp and mode are passed from the request as they are. PostMapper turns the
            // response's posts into Post items before they reach ListSource's callback.
            service.getPhotoFeeds(request.getTimestamp(), request.getMode(), new Callback<PhotosFeedsModel>() {
                @Override
                public void onSuccess(PhotosFeedsModel result) {
                    callback.onSuccess(mapper.toPostItems(result.getPosts()));
                }

                @Override
                public void onError(Throwable e) {
                    // Errors pass through unchanged.
                    callback.onError(e);
                }
            });
        }
    }
}
