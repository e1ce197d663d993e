/*
 * Backs the hot tab with a shop's post list, keyed by shop id and read from the repository's
 * second photo stream. The constructor starts one refresh at once. Each getter wraps a repository
 * stream in LiveData: plainly for the list, and through fromObservableLazy for the refresh and
 * load-more states.
 */
package cn.alveria.module.postlist;

import android.arch.lifecycle.LiveData;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.base.component.ObservableLiveData;
import cn.alveria.module.post.PostListViewModel;

import java.util.List;

public class HotPostViewModel extends PostListViewModel {

    private String shopId;

    public HotPostViewModel(String shopId, PostRepository repository) {
        super(repository);
        this.shopId = shopId;
        // Starts a refresh as soon as the view model is built, with no handler for its result; the
        // list reaches the screen through getPosts instead.
        repository.refreshShopPhotos2(shopId).subscribe();
    }

    @Override
    public LiveData<List<Post>> getPosts() {
        return ObservableLiveData.fromObservable(repository.fetchShopPhotos2(shopId));
    }

    @Override
    public LiveData<LoadResult> getRefreshState() {
        return ObservableLiveData.fromObservableLazy(repository.refreshShopPhotos2(shopId));
    }

    @Override
    public LiveData<LoadResult> getLoadMoreState() {
        return ObservableLiveData.fromObservableLazy(repository.loadMoreShopPhotos2(shopId));
    }
}
