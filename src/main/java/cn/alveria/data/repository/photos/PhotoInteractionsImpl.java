/*
 * Runs like, unlike, delete, report and comment actions on posts through PostApi. For likes and
 * post deletion it also updates the shared Post cache. Every public method returns a cold
 * Observable, so nothing reaches the network until subscription, and each subscription sends a
 * fresh request. Each stream emits a loading result, then one success or error result, then
 * completes. Cache edits happen in the callbacks after onComplete, so subscribers learn of success
 * before the cached post changes.
 */
package cn.alveria.data.repository.photos;

import android.text.TextUtils;

import cn.alveria.data.base.Callback;
import cn.alveria.data.base.api.web.PostApi;
import cn.alveria.data.exception.WrappedException;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.model.topic.Topic;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class PhotoInteractionsImpl implements PhotoInteractions {

    /**
     * Shared post store. Liking and unliking edit the cached Post in place and put it back under
     * its id, and deleteFavorite removes it.
     */
    private DataStore<Post> cache;
    private PostApi service;
    /**
     * Source of the signed-in user's name, avatar and role. It is read through provide() at the
     * moment each callback or subscription runs.
     */
    private SourceProvider userRepository;
    private PostMapper postMapper;

    public PhotoInteractionsImpl(DataStore<Post> cache, PostApi service, SourceProvider userRepository) {
        this.cache = cache;
        this.service = service;
        this.userRepository = userRepository;
        this.postMapper = new PostMapper(userRepository, cache);
    }

    @Override
    public Observable<LoadResult> addFavorite(final String postId) {
        // Observable.create routes an exception thrown by addFavoriteInternal to the subscriber's
        // onError.
        return Observable.create(emitter -> addFavoriteInternal(postId, emitter));
    }

    private void addFavoriteInternal(final String postId, final ObservableEmitter<LoadResult> emitter) throws Exception {
        // Loading is emitted before the call starts, so a subscriber can show progress while
        // waiting.
        emitter.onNext(LoadResult.loading());
        service.likePost(postId, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // The stream ends here, and the cache update that follows does not change what
                // this subscriber receives.
                emitter.onNext(LoadResult.success());
                emitter.onComplete();

                // A post that is not in the cache (a picture liked in a shop's chat) has no cached
                // copy to update.
                final Post post = cache.get(postId);
                if (post == null)
                    return;
                post.setLiked(true);

                // A post with no liker list gets a new empty one, so the insert below always has a
                // list to add to.
                List<Topic> comments = post.getLikeUsers();
                if (comments == null) {
                    comments = new ArrayList<>();
                }

                // The current user is stored as a Topic: title holds the username and body the
                // avatar URL. Pinned is true only when the role equals 1.
                Topic topic = new Topic();
                topic.setTitle(userRepository.provide().getUsername());
                topic.setBody(userRepository.provide().getAvatarUrl());
                topic.setPinned(userRepository.provide().getRole() == 1);

                // Index 0 puts the current user first among the likers, and the count rises by one
                // to match. For example, 4 likes with likers [a, b] becomes 5 likes with [me, a,
                // b].
                comments.add(0, topic);
                post.setLikers(comments);
                post.setLikeCount(post.getLikeCount() + 1);

                cache.put(post.getId(), post);
            }

            @Override
            public void onError(Throwable e) {
                // A WrappedException maps to LoadResult.ofState(3), and any other error maps to
                // LoadResult.error(), so callers can tell the two apart.
                if (e instanceof WrappedException)
                    emitter.onNext(LoadResult.ofState(3));
                else
                    emitter.onNext(LoadResult.error());

                emitter.onComplete();
                final Post post = cache.get(postId);
                // Store the unchanged post again
                if (post != null)
                    cache.put(post.getId(), post);
            }
        });
    }

    @Override
    public Observable<LoadResult> removeFavorite(final String postId) {
        return Observable.create(emitter -> removeFavoriteInternal(postId, emitter));
    }

    /**
     * Reverses addFavorite: on success it clears the liked flag, drops the current user from the
     * likers and lowers the count.
     */
    private void removeFavoriteInternal(final String postId, final ObservableEmitter<LoadResult> emitter) throws Exception {
        emitter.onNext(LoadResult.loading());
        service.dislikePost(postId, new Callback<Object>() {
            @Override
            public void onSuccess(Object result) {
                emitter.onNext(LoadResult.success());
                emitter.onComplete();
                // A post that is not in the cache has no cached copy to update.
                final Post post = cache.get(postId);
                if (post == null)
                    return;
                post.setLiked(false);
                // Scans the likers for the first whose title equals the current username, using
                // TextUtils.equals, which treats two nulls as equal and does not throw on null.
                // Only that one entry is removed, and the loop then stops because removal shifts
                // the later indexes.
                if (post.getLikeUsers() != null) {
                    for (int i = 0; i < post.getLikeUsers().size(); i++) {
                        if (TextUtils.equals(post.getLikeUsers().get(i).getTitle(), userRepository.provide().getUsername())) {
                            final List<Topic> comments = post.getLikeUsers();
                            comments.remove(i);
                            post.setLikers(comments);
                            break;
                        }
                    }
                }
                // The count drops by one whether or not a matching liker was found, so 5 likes
                // become 4.
                post.setLikeCount(post.getLikeCount() - 1);
                cache.put(post.getId(), post);
            }

            @Override
            public void onError(Throwable e) {

                if (e instanceof WrappedException)
                    emitter.onNext(LoadResult.ofState(3));
                else
                    emitter.onNext(LoadResult.error());

                emitter.onComplete();
                // As in addFavorite, a failure leaves the cached post unchanged and puts it back
                // if it exists.
                final Post post = cache.get(postId);
                if (post != null)
                    cache.put(post.getId(), post);
            }
        });
    }

    @Override
    public Observable<LoadResult> deleteFavorite(String postId) {
        // The cache is read when deleteFavorite is called, not on subscription. If the post is
        // missing at that moment, the stream holds a single error result, with no loading step and
        // no network call.
        final Post post = cache.get(postId);
        if (post == null)
            return Observable.just(LoadResult.error());

        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // The shop id and post id sent to deletePost come from the cached post, not from
                // the postId argument.
                service.deletePost(post.getShopId(), post.getId(), new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        // Only a successful delete drops the post from the cache; on error the
                        // cached post stays as it was.
                        cache.remove(postId);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof WrappedException)
                            emitter.onNext(LoadResult.ofState(3));
                        else
                            emitter.onNext(LoadResult.error());

                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> deletePhoto(final String postId, final String siteId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());

                // Only siteId is sent to deleteComment, and neither outcome changes the cache.
                service.deleteComment(siteId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof WrappedException)
                            emitter.onNext(LoadResult.ofState(3));
                        else
                            emitter.onNext(LoadResult.error());

                        emitter.onComplete();
                    }
                });
            }
        });
    }

    @Override
    public Observable<LoadResult> reportPhoto(final String postId, final String commentId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());

                // Both ids go to reportPost as given, and the outcome does not touch the cache.
                service.reportPost(postId, commentId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof WrappedException)
                            emitter.onNext(LoadResult.ofState(3));
                        else
                            emitter.onNext(LoadResult.error());

                        emitter.onComplete();
                    }

                });

            }
        });
    }

    @Override
    public Observable<LoadResult> addComment(final String id, final String content, final String replyId) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());

                // The username is read when the stream is subscribed and sent with the target id,
                // text and reply id. A successful comment is not added to any cached post.
                service.commentPost(userRepository.provide().getUsername(), id, content, replyId, new Callback<Object>() {
                    @Override
                    public void onSuccess(Object result) {
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof WrappedException)
                            emitter.onNext(LoadResult.ofState(3));
                        else
                            emitter.onNext(LoadResult.error());

                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
