/*
 * Follows or unfollows a user through FriendApi, identified by the Topic's title, and returns a
 * MutableLiveData that receives loading and then success or error. On success it sets the item's
 * locked flag (true after a follow, false after an unfollow) and writes the item into the Topic
 * cache under its title. On error the item and the cache stay unchanged.
 */
package cn.alveria.data.repository.shop;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;

public class UserFollowRepositoryImpl implements UserFollowRepository {

    private DataStore<Topic> userCache;
    private FriendApi userService;

    public UserFollowRepositoryImpl(DataStore<Topic> userCache,
                                    FriendApi userService) {
        this.userCache = userCache;
        this.userService = userService;
    }

    @Override
    public LiveData<LoadResult> followUser(final Topic item) {
        final android.arch.lifecycle.MutableLiveData<LoadResult> result = new android.arch.lifecycle.MutableLiveData<>();
        // postValue delivers on the main thread, and LiveData keeps only the newest pending value,
        // so if success is posted before that delivery runs, observers may never see loading.
        result.postValue(LoadResult.loading());
        userService.addFriend(item.getTitle(), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result.postValue(LoadResult.success());
                // The caller's Topic is changed in place before it is cached, so anyone else
                // holding the same object sees the new flag.
                item.setLocked(true);
                userCache.put(item.getTitle(), item);
            }

            @Override
            public void onError(Throwable th) {
                result.postValue(LoadResult.error());
            }
        });
        return result;
    }

    @Override
    public LiveData<LoadResult> unfollowUser(final Topic item) {
        final android.arch.lifecycle.MutableLiveData<LoadResult> result = new android.arch.lifecycle.MutableLiveData<>();
        result.postValue(LoadResult.loading());
        userService.removeFriend(item.getTitle(), new Callback<Object>() {
            @Override
            public void onSuccess(Object data) {
                result.postValue(LoadResult.success());
                item.setLocked(false);
                userCache.put(item.getTitle(), item);
            }

            @Override
            public void onError(Throwable th) {
                result.postValue(LoadResult.error());
            }
        });
        return result;
    }
}
