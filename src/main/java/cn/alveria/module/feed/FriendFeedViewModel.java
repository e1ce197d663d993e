package cn.alveria.module.feed;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.post.PostListViewModel;

import java.util.List;

/**
 * Friend feed built on the photo streams of the repository.
 */
public class FriendFeedViewModel extends PostListViewModel {
    public FriendFeedViewModel(PostRepository repository) {
        super(repository);

        // start the initial load
        repository.refreshPhotos().subscribe();
    }

    /**
     * A new LiveData is created on each call, so callers should hold the result instead of calling
     * again.
     */
    @Override public LiveData<List<Post>> getPosts() {
        return ObservableLiveData.fromObservable(repository.fetchPhotos());
    }

    /**
     * Refresh state is built from refreshPhotos and load-more state from loadMorePhotos; the lazy
     * variant defers the subscription until observed.
     */
    @Override public LiveData<LoadResult> getRefreshState() {
        return ObservableLiveData.fromObservableLazy(repository.refreshPhotos());
    }

    @Override public LiveData<LoadResult> getLoadMoreState() {
        return ObservableLiveData.fromObservableLazy(repository.loadMorePhotos());
    }
}
