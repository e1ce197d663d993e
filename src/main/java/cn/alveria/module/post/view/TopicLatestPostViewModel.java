/*
 * Backs the latest-posts tab, which pages through the topic's posts, and can report where a linked
 * post sits in the list. The constructor starts the first page load. When a post id is given, it
 * also watches the paged list once to find that post and posts the found index to scrollPosition.
 * That watch is disposed on its first emission or when the ViewModel is cleared.
 */
package cn.alveria.module.post.view;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.LiveDataUtils;
import cn.alveria.module.post.PostListViewModel;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TopicLatestPostViewModel extends PostListViewModel {

    private String shopId;
    private String topicId;
    private boolean isBanner;

    /**
     * Holds the scroll-to-post subscription until its first list arrives; getAndSet(null) means
     * that onNext and onCleared together dispose it at most once.
     */
    private AtomicReference<Disposable> pendingRequest = new AtomicReference<>();
    private MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();

    public TopicLatestPostViewModel(String shopId, String topicId, String from, String postId, PostRepository repository) {
        super(repository);
        this.shopId = shopId;
        this.topicId = topicId;
        isBanner = TextUtils.equals(from, "banner");
        repository.loadTopicPostsPage(shopId, topicId, isBanner).subscribe();
        scrollToPost(postId);
    }

    @Override
    public LiveData<List<Post>> getPosts() {
        return LiveDataUtils.fromObservable(repository.observeTopicPostsPage(shopId, topicId, isBanner));
    }

    @Override
    public LiveData<LoadResult> getRefreshState() {
        return LiveDataUtils.fromObservableLazy(repository.loadTopicPostsPage(shopId, topicId, isBanner));
    }

    @Override
    public LiveData<LoadResult> getLoadMoreState() {
        return LiveDataUtils.fromObservableLazy(repository.loadMoreTopicPostsPage(shopId, topicId, isBanner));
    }

    public LiveData<Integer> getScrollPosition() {
        return scrollPosition;
    }

    private void scrollToPost(final String postId) {
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        repository.observeTopicPostsPage(shopId, topicId, isBanner).subscribe(new Observer<List<Post>>() {
            @Override
            public void onSubscribe(Disposable d) {
                pendingRequest.set(d);
            }

            @Override
            public void onNext(List<Post> posts) {
                // Only the first emission is used: the subscription is disposed before searching,
                // so later list updates never change the scroll position.
                Disposable pendingDisposable = pendingRequest.getAndSet(null);
                if (pendingDisposable != null) {
                    pendingDisposable.dispose();
                }
                // ids shorter than 24 characters are matched against the short id, others against the full id
                if (postId.length() < 24) {
                    // The search starts at index 1, so a match at index 0 is never reported. For
                    // example, a 10-character id whose short id matches at index 3 posts 3, while
                    // no match posts nothing.
                    for (int i = 1; i < posts.size(); i++) {
                        Post post = posts.get(i);
                        if (postId.equals(post.getShortId())) {
                            // postValue rather than setValue, so the update is safe even when the
                            // stream emits off the main thread.
                            scrollPosition.postValue(i);
                            break;
                        }
                    }
                } else {
                    for (int i = 1; i < posts.size(); i++) {
                        Post post = posts.get(i);
                        if (postId.equals(post.getId())) {
                            scrollPosition.postValue(i);
                            break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                pendingRequest.set(null);
            }

            @Override
            public void onComplete() {
                pendingRequest.set(null);
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes the watch if no list arrived before the ViewModel was cleared.
        Disposable pendingDisposable = pendingRequest.getAndSet(null);
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
        }
    }
}
