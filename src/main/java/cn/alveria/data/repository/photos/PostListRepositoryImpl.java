/*
 * Serves the post feed by plugging a page loader and an id-based key resolver into ListSource,
 * whose observe, refresh and loadMore the three public methods call. The loader asks PostApi for a
 * page and maps the returned PostModel list to Post objects. The PostMapper is built on the same
 * DataStore that is handed to the superclass, so the list source and the mapper share one store.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.entity.post.PostModel;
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

public class PostListRepositoryImpl extends ListSource<Post> implements PostListRepository {

    public PostListRepositoryImpl(DataStore<Post> dataStore, PostApi postApi, SourceProvider sourceProvider) {
        // Posts are keyed by getId, so two posts with the same id resolve to the same key.
        super(dataStore, new PostListDataSource(postApi, new PostMapper(sourceProvider, dataStore)), new KeyResolver<Post>() {
            @Override
            public String keyOf(Post item) {
                return item.getId();
            }
        });
    }

    @Override
    public Observable<List<Post>> observePosts() {
        // Each call builds a fresh request with no key, so the feed methods all work on an unkeyed
        // request.
        LoadRequest loadRequest = new LoadRequest();
        return observe(loadRequest);
    }

    @Override
    public Observable<LoadResult> refreshPosts() {
        LoadRequest loadRequest = new LoadRequest();
        return refresh(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadMorePosts() {
        LoadRequest loadRequest = new LoadRequest();
        return loadMore(loadRequest);
    }

    private static class PostListDataSource implements ListLoader<Post> {

        private PostApi api;
        private PostMapper mapper;

        public PostListDataSource(PostApi api, PostMapper mapper) {
            this.api = api;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest loadRequest, final Callback<List<Post>> callback) {
            api.getPostsPage(loadRequest.getTimestamp(), loadRequest.getMode(), new Callback<List<PostModel>>() {
                @Override
                public void onSuccess(List<PostModel> data) {
                    callback.onSuccess(mapper.toPostItems(data));
                }

                @Override
                public void onError(Throwable tr) {
                    callback.onError(tr);
                }
            });
        }
    }
}
