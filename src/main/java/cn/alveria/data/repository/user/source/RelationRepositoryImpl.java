/*
 * Sends block, unblock, follow and unfollow requests through FriendApi and reports progress as
 * LoadResult items. Each method returns an Observable whose body runs on each subscription: it
 * emits loading and calls the api. On success it emits success, completes, and then flips one flag
 * on the cached Topic for that user. Block and unblock drive the collapsed flag, and follow and
 * unfollow drive locked. These are the same flags the user mappers fill from isBlack and isFollow,
 * which keeps a cached profile in step with the request.
 */
package cn.alveria.data.repository.user.source;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.FriendApi;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.model.topic.Topic;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RelationRepositoryImpl implements RelationRepository {

    /**
     * The Topic store read and written here. Entries are looked up by the userId passed in and
     * written back under the Topic's title.
     */
    private DataStore<Topic> cache;
    private FriendApi api;

    public RelationRepositoryImpl(DataStore<Topic> cache, FriendApi api) {
        this.cache = cache;
        this.api = api;
    }

    @Override
    public Observable<LoadResult> block(final String userId) {
        // Observable.create defers the request, so nothing is sent until subscription, and each
        // extra subscriber sends its own request.
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // The request is addToBlacklist, and on success it sets the collapsed flag,
                // which UserInfoMapper fills from isBlack.
                api.addToBlacklist(userId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The result is delivered before the cache changes, so a subscriber that
                        // reacts to success or completion may still read the old flag from the
                        // cache.
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        Topic topic = cache.get(userId);
                        // A user with no cached profile needs no local update, so only the remote
                        // request takes effect.
                        if (topic == null) return;
                        topic.setCollapsed(true);
                        // Writing back under the title keeps the same entry when the title holds
                        // the sid, as the mappers set it.
                        cache.put(topic.getTitle(), topic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure arrives as an error item through onNext, not onError, and this
                        // path does not complete the stream, so subscribers must inspect each
                        // LoadResult.
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> unblock(final String userId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // The request is removeFromBlacklist, and on success it clears the collapsed flag.
                api.removeFromBlacklist(userId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        Topic topic = cache.get(userId);
                        if (topic == null) return;
                        topic.setCollapsed(false);
                        cache.put(topic.getTitle(), topic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> follow(final String userId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // On success, follow sets locked, the flag the mappers fill from isFollow.
                api.addFriend(userId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        Topic topic = cache.get(userId);
                        if (topic == null) return;
                        topic.setLocked(true);
                        cache.put(topic.getTitle(), topic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> unfollow(final String userId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // On success, unfollow clears locked.
                api.removeFriend(userId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        Topic topic = cache.get(userId);
                        if (topic == null) return;
                        topic.setLocked(false);
                        cache.put(topic.getTitle(), topic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        emitter.onNext(LoadResult.error());
                    }
                });
            }
        });
    }
}
