/*
 * Provides the ugc posts for one key by plugging a loader into ListSource. The loader calls
 * getSiteUgcInfo with the request key and maps the ugc posts of the response to Post objects.
 * observeSiteUgc and loadSiteUgc both build requests carrying the caller's key. The PostMapper
 * shares the DataStore that is passed to the superclass, and posts are keyed by id.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.entity.post.SiteUgcInfoModel;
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

public class SiteUgcRepositoryImpl extends ListSource<Post> implements SiteUgcRepository {

    public SiteUgcRepositoryImpl(DataStore<Post> dataStore, PostApi postApi, SourceProvider sourceProvider) {
        // Keys each post by getId, the same rule the other post repositories use.
        super(dataStore, new SiteUgcDataSource(postApi, new PostMapper(sourceProvider, dataStore)), new KeyResolver<Post>() {
            @Override
            public String keyOf(Post item) {
                return item.getId();
            }
        });
    }

    @Override
    public Observable<List<Post>> observeSiteUgc(String key) {
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.setKey(key);
        return observe(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadSiteUgc(String key) {
        // Loading goes through refresh, and this repository exposes no load-more entry point.
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.setKey(key);
        return refresh(loadRequest);
    }

    private static class SiteUgcDataSource implements ListLoader<Post> {

        private PostApi api;
        private PostMapper mapper;

        public SiteUgcDataSource(PostApi api, PostMapper postMapper) {
            this.api = api;
            this.mapper = postMapper;
        }

        @Override
        public void load(LoadRequest loadRequest, final Callback<List<Post>> callback) {
            api.getSiteUgcInfo(loadRequest.getKey(), new Callback<SiteUgcInfoModel>() {
                @Override
                public void onSuccess(SiteUgcInfoModel data) {
                    // Only the ugc part is used; a null response is mapped to an empty list,
                    // as the topic loaders do.
                    if (data == null) {
                        callback.onSuccess(new ArrayList<Post>());
                        return;
                    }
                    callback.onSuccess(mapper.toPostItems(data.getUgc()));
                }

                @Override
                public void onError(Throwable tr) {
                    // Failures reach the caller's callback unchanged.
                    callback.onError(tr);
                }
            });
        }
    }
}
