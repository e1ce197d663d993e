/*
 * Loads one post by key through ItemSource. Its loader calls getPostDetail and maps the post
 * inside the PostsShowModel response to a Post. The PostMapper is built on the same DataStore that
 * is passed to the superclass, and posts are keyed by their id.
 */
package cn.alveria.data.repository.photos;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.entity.post.PostsShowModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.ItemSource;
import cn.alveria.data.store.KeyResolver;
import cn.alveria.data.store.LoadRequest;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.Loader;
import cn.alveria.domain.model.Post;
import io.reactivex.Observable;

public class PostRepositoryImpl extends ItemSource<Post> implements PostRepository {

    public PostRepositoryImpl(DataStore<Post> dataStore, PostApi postApi, SourceProvider sourceProvider) {
        super(dataStore, new PostDataSource(postApi, new PostMapper(sourceProvider, dataStore)), new KeyResolver<Post>() {
            @Override
            public String keyOf(Post item) {
                return item.getId();
            }
        });
    }

    @Override
    public Observable<Post> loadPost(String key) {
        // The key is the only field set on the request. The loader reads it back as the id it
        // passes to getPostDetail.
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.setKey(key);
        return observe(loadRequest);
    }

    @Override
    public Observable<LoadResult> loadPostState(String key) {
        // Builds the same request shape as loadPost, but sends it to load, so the caller gets a
        // LoadResult rather than the post.
        LoadRequest loadRequest = new LoadRequest();
        loadRequest.setKey(key);
        return load(loadRequest);
    }

    private static class PostDataSource implements Loader<Post> {

        private PostApi api;
        private PostMapper mapper;

        public PostDataSource(PostApi api, PostMapper mapper) {
            this.api = api;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest loadRequest, final Callback<Post> callback) {
            api.getPostDetail(loadRequest.getKey(), new Callback<PostsShowModel>() {
                @Override
                public void onSuccess(PostsShowModel model) {
                    callback.onSuccess(mapper.toPostItem(model.getPost()));
                }

                @Override
                public void onError(Throwable tr) {
                    callback.onError(tr);
                }
            });
        }
    }
}
