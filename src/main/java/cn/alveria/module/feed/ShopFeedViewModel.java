package cn.alveria.module.feed;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.post.PostListViewModel;

import java.util.List;

/**
 * Shop feed built on the suggestion streams of the repository.
 */
public class ShopFeedViewModel extends PostListViewModel {
    public ShopFeedViewModel(PostRepository repository) {
        super(repository);

        // start the initial load
        repository.refreshPosts().subscribe();
    }

    /**
     * Posts come from observePosts while the initial load in the constructor subscribes to
     * refreshPosts.
     */
    @Override public LiveData<List<Post>> getPosts() {
        return ObservableLiveData.fromObservable(repository.observePosts());
    }

    @Override public LiveData<LoadResult> getRefreshState() {
        return ObservableLiveData.fromObservableLazy(repository.refreshPosts());
    }

    /**
     * Load-more state is built from loadMorePosts; lazy, so it subscribes only when observed.
     */
    @Override public LiveData<LoadResult> getLoadMoreState() {
        return ObservableLiveData.fromObservableLazy(repository.loadMorePosts());
    }
}
