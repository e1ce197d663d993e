/*
 * Serves one user's profile as a Topic through ItemSource. ItemSource is given the cache, a loader
 * that fetches basic user info and maps it with UserInfoMapper, and a key rule based on the Topic
 * title. getUser and refreshUser both wrap the sid in a LoadRequest; getUser passes it to
 * ItemSource.observe and refreshUser passes it to load.
 */
package cn.alveria.data.repository.user.source;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.entity.user.UserInfoBasicModel;
import cn.alveria.data.repository.user.mapper.UserInfoMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.ItemSource;
import cn.alveria.data.store.KeyResolver;
import cn.alveria.data.store.LoadRequest;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.Loader;
import cn.alveria.model.topic.Topic;

import io.reactivex.Observable;

/**
 * 朋友用户信息Repository
 */
public class UserRepositoryImpl extends ItemSource<Topic> implements UserRepository {

    public UserRepositoryImpl(DataStore<Topic> cache, FriendApi api) {
        // The title, which UserInfoMapper fills from the model id, serves as the cache key for
        // each loaded profile.
        super(cache, new UserInfoLoader(api, new UserInfoMapper()), new KeyResolver<Topic>() {
            @Override
            public String keyOf(Topic topic) {
                return topic.getTitle();
            }
        });
    }

    @Override
    public Observable<Topic> getUser(String userId) {
        LoadRequest request = new LoadRequest();
        request.setKey(userId);
        return observe(request);
    }

    @Override
    public Observable<LoadResult> refreshUser(String userId) {
        LoadRequest request = new LoadRequest();
        request.setKey(userId);
        return load(request);
    }

    private static class UserInfoLoader implements Loader<Topic> {

        private FriendApi service;
        private UserInfoMapper mapper;

        public UserInfoLoader(FriendApi service, UserInfoMapper mapper) {
            this.service = service;
            this.mapper = mapper;
        }

        @Override
        public void load(LoadRequest request, final Callback<Topic> callback) {
            // The request key is the sid. On success the model is mapped before it reaches the
            // caller, and an error passes through unchanged.
            service.getUserInfoBasic(request.getKey(), new Callback<UserInfoBasicModel>() {
                @Override
                public void onSuccess(UserInfoBasicModel data) {
                    callback.onSuccess(mapper.map(data));
                }

                @Override
                public void onError(Throwable e) {
                    callback.onError(e);
                }
            });
        }
    }
}
