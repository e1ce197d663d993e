/*
 * Pages through the posts of one topic in one shop by plugging a loader into ListSource. Each
 * public method packs shopId, topicId and isFromBanner into a LoadRequest in two forms, a combined
 * key and a set of extras. The loader reads the extras back to call getTopicPosts with the
 * request's timestamp and mode. A PostMapper that shares the superclass's DataStore maps the
 * response posts to Post objects, and a null response becomes an empty list.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.entity.post.TopicsShowModel;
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

public class TopicPostsPageRepositoryImpl extends ListSource<Post> implements TopicPostsPageRepository {

    public TopicPostsPageRepositoryImpl(DataStore<Post> dataStore, PostApi postApi, SourceProvider sourceProvider) {
        super(dataStore, new TopicPostsPageDataSource(postApi, new PostMapper(sourceProvider, dataStore)), new TopicPostPageKeyExtractor());
    }

    @Override
    public Observable<List<Post>> observeTopicPostsPage(String shopId, String topicId, boolean isFromBanner) {
        LoadRequest loadRequest = new LoadRequest();
        // The key joins both ids: shopId 12 and topicId 7 give "shopId:12,topicId:7", and a null
        // id appears as "null". isFromBanner is not part of the key, so two requests that differ
        // only in that flag share a key.
        loadRequest.setKey("shopId:" + shopId + ",topicId:" + topicId);
        // These extra names must match the ones read in TopicPostsPageDataSource.load. If a name
        // is renamed on one side only, the loader reads a value that was never stored.
        loadRequest.getExtras().putString("shopId", shopId);
        loadRequest.getExtras().putString("topicId", topicId);
        loadRequest.getExtras().putBoolean("isFromBanner", isFromBanner);
        return observe(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadTopicPostsPage(String shopId, String topicId, boolean isFromBanner) {
        LoadRequest loadRequest = new LoadRequest();
        // Builds the same key and extras as observeTopicPostsPage, so the refresh targets the same
        // key.
        loadRequest.setKey("shopId:" + shopId + ",topicId:" + topicId);
        loadRequest.getExtras().putString("shopId", shopId);
        loadRequest.getExtras().putString("topicId", topicId);
        loadRequest.getExtras().putBoolean("isFromBanner", isFromBanner);
        return refresh(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadMoreTopicPostsPage(String shopId, String topicId, boolean isFromBanner) {
        LoadRequest loadRequest = new LoadRequest();
        // Builds the same request again and sends it to loadMore; no timestamp or mode is set
        // here.
        loadRequest.setKey("shopId:" + shopId + ",topicId:" + topicId);
        loadRequest.getExtras().putString("shopId", shopId);
        loadRequest.getExtras().putString("topicId", topicId);
        loadRequest.getExtras().putBoolean("isFromBanner", isFromBanner);
        return loadMore(loadRequest);
    }

    /**
     * Keys each post by its id, the same as the anonymous resolvers in the other post
     * repositories.
     */
    private static class TopicPostPageKeyExtractor implements KeyResolver<Post> {

        @Override
        public String keyOf(Post item) {
            return item.getId();
        }
    }

    private static class TopicPostsPageDataSource implements ListLoader<Post> {

        private PostApi api;
        private PostMapper mapper;

        public TopicPostsPageDataSource(PostApi api, PostMapper mapper) {
            this.api = api;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest loadRequest, final Callback<List<Post>> callback) {
            api.getTopicPosts(loadRequest.getTimestamp(),
                    loadRequest.getExtras().getString("shopId"),
                    loadRequest.getExtras().getString("topicId"),
                    loadRequest.getMode(),
                    loadRequest.getExtras().getBoolean("isFromBanner"),
                    new Callback<TopicsShowModel>() {
                        @Override
                        public void onSuccess(TopicsShowModel model) {
                            // A null response is reported as success with an empty list, not as an
                            // error.
                            if (model == null) {
                                callback.onSuccess(new ArrayList<>());
                                return;
                            }
                            // Only the posts of the response are mapped; any other fields of
                            // TopicsShowModel are dropped.
                            callback.onSuccess(mapper.toPostItems(model.getPosts()));
                        }

                        @Override
                        public void onError(Throwable tr) {
                            callback.onError(tr);
                        }
                    });
        }
    }
}
