/*
 * Lists the posts of one topic in one shop through ListSource. Each public method stores shopId,
 * topicId and isFromBanner in a LoadRequest both as a combined key and as extras. The loader reads
 * the extras back and calls getTopicDetail with the request's timestamp and mode, then maps the
 * response posts to Post objects. The PostMapper shares the DataStore given to the superclass, and
 * a null response is turned into an empty list.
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

public class TopicPostsRepositoryImpl extends ListSource<Post> implements TopicPostsRepository {

    public TopicPostsRepositoryImpl(DataStore<Post> dataStore, PostApi postApi, SourceProvider sourceProvider) {
        super(dataStore, new TopicPostsDataSource(postApi, new PostMapper(sourceProvider, dataStore)), new TopicPostKeyExtractor());
    }

    @Override
    public Observable<List<Post>> observeTopicPosts(String shopId, String topicId, boolean isFromBanner) {
        LoadRequest loadRequest = new LoadRequest();
        // The key joins the two ids: shopId 3 and topicId 40 give "shopId:3,topicId:40", and a
        // null id is written as "null". The flag is left out, so requests that differ only in
        // isFromBanner share a key.
        loadRequest.setKey("shopId:" + shopId + ",topicId:" + topicId);
        // The extra names have to match the ones read in TopicPostsDataSource.load. If one side
        // changes a name, the loader reads a value that was never put.
        loadRequest.getExtras().putString("shopId", shopId);
        loadRequest.getExtras().putString("topicId", topicId);
        loadRequest.getExtras().putBoolean("isFromBanner", isFromBanner);
        return observe(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadTopicPosts(String shopId, String topicId, boolean isFromBanner) {
        LoadRequest loadRequest = new LoadRequest();
        // Uses the same key and extras as observeTopicPosts, so the refresh is aimed at the same
        // key.
        loadRequest.setKey("shopId:" + shopId + ",topicId:" + topicId);
        loadRequest.getExtras().putString("shopId", shopId);
        loadRequest.getExtras().putString("topicId", topicId);
        loadRequest.getExtras().putBoolean("isFromBanner", isFromBanner);
        return refresh(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadMoreTopicPosts(String shopId, String topicId, boolean isFromBanner) {
        LoadRequest loadRequest = new LoadRequest();
        // Builds the same request a third time and passes it to loadMore; no timestamp or mode is
        // set here.
        loadRequest.setKey("shopId:" + shopId + ",topicId:" + topicId);
        loadRequest.getExtras().putString("shopId", shopId);
        loadRequest.getExtras().putString("topicId", topicId);
        loadRequest.getExtras().putBoolean("isFromBanner", isFromBanner);
        return loadMore(loadRequest);
    }

    /**
     * Keys posts by id, the same rule the sibling repositories use.
     */
    private static class TopicPostKeyExtractor implements KeyResolver<Post> {

        @Override
        public String keyOf(Post item) {
            return item.getId();
        }
    }

    private static class TopicPostsDataSource implements ListLoader<Post> {

        private PostApi api;
        private PostMapper mapper;

        public TopicPostsDataSource(PostApi api, PostMapper mapper) {
            this.api = api;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest loadRequest, final Callback<List<Post>> callback) {
            api.getTopicDetail(loadRequest.getTimestamp(),
                    loadRequest.getExtras().getString("shopId"),
                    loadRequest.getExtras().getString("topicId"),
                    loadRequest.getMode(),
                    loadRequest.getExtras().getBoolean("isFromBanner"),
                    new Callback<TopicsShowModel>() {
                        @Override
                        public void onSuccess(TopicsShowModel model) {
                            // A missing response counts as success with no posts, so the caller's
                            // error path is not taken.
                            if (model == null) {
                                callback.onSuccess(new ArrayList<>());
                                return;
                            }
                            // Only the posts list of the response is mapped.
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
