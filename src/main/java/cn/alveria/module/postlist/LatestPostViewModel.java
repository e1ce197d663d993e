/*
 * Backs the latest tab with a shop's post list and can pick out one post to scroll to. The
 * constructor starts a refresh. When a post id was given, it then listens to the shop's post
 * stream, finds that post's index in the first list and posts it to scrollPosition, which
 * LatestPostFragment observes. The subscription is kept in pendingRequest so it can be dropped
 * after that first list, or when the view model is cleared.
 */
package cn.alveria.module.postlist;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.text.TextUtils;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.post.PostListViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class LatestPostViewModel extends PostListViewModel {
    private String shopId;
    /**
     * Holds the scroll search's subscription from onSubscribe until the first list, an error,
     * completion or onCleared; getAndSet lets only one caller take it and dispose it.
     */
    private AtomicReference<Disposable> pendingRequest = new AtomicReference<>();
    /**
     * Holds the index of the matched post; written with postValue, so the stream may emit on any
     * thread.
     */
    private MutableLiveData<Integer> scrollPosition = new MutableLiveData<>();

    public LatestPostViewModel(String shopId, String postId, PostRepository repository) {
        super(repository);
        this.shopId = shopId;
        repository.refreshShopPhotos(shopId).subscribe();
        // Runs after shopId is set, because the search reads this shop's post stream.
        scrollToPost(postId);
    }

    @Override
    public LiveData<List<Post>> getPosts() {
        return ObservableLiveData.fromObservable(repository.fetchShopPhotos(shopId));
    }

    @Override
    public LiveData<LoadResult> getRefreshState() {
        return ObservableLiveData.fromObservableLazy(repository.refreshShopPhotos(shopId));
    }

    @Override
    public LiveData<LoadResult> getLoadMoreState() {
        return ObservableLiveData.fromObservableLazy(repository.loadMoreShopPhotos(shopId));
    }

    public LiveData<Integer> getScrollPosition(){
        return scrollPosition;
    }

    private void scrollToPost(String postId) {
        // With a null or empty post id there is nothing to find, so no subscription is made and
        // scrollPosition never gets a value.
        if (TextUtils.isEmpty(postId)) {
            return;
        }
        repository.fetchShopPhotos(shopId).subscribe(new Observer<List<Post>>() {
            @Override
            public void onNext(List<Post> postList) {
                // Only the first list is searched: the subscription is disposed here, so later
                // emissions are not matched again.
                Disposable andSet = pendingRequest.getAndSet(null);
                if (andSet != null) {
                    andSet.dispose();
                }
                // 短于24位的ID与另一种ID比较
                if (postId.length() < 24) {
                    // Scanning starts at index 1 and stops at the first match; if nothing matches,
                    // scrollPosition is left unchanged.
                    for (int i = 1; i < postList.size(); i++) {
                        Post post = postList.get(i);
                        if (postId.equals(post.getShortId())) {
                            scrollPosition.postValue(i);
                            return;
                        }
                    }
                } else {
                    // An id of 24 or more characters is compared with getId instead; for example,
                    // a 24-character id equal to the id of the post at index 2 posts 2.
                    for (int i = 1; i < postList.size(); i++) {
                        Post post = postList.get(i);
                        if (postId.equals(post.getId())) {
                            scrollPosition.postValue(i);
                            return;
                        }
                    }
                }
            }

            @Override
            public void onSubscribe(Disposable d) {
                // Stored so that onNext or onCleared can dispose of the subscription later.
                pendingRequest.set(d);
            }

            @Override
            public void onError(Throwable e) {
                // Drops the reference; nothing is disposed and no position is posted on failure.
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
        // Disposes a search still waiting for its first list, so its callback cannot post to
        // scrollPosition after the view model is cleared.
        Disposable andSet = pendingRequest.getAndSet(null);
        if (andSet != null) {
            andSet.dispose();
        }
    }
}
