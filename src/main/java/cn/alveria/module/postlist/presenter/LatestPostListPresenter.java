/*
 * Connects a LatestPostListView to the paging shop photo repository for one shop id. start
 * subscribes to the repository's post list and passes each list it emits to the view. refresh and
 * loadMore each subscribe to a stream of LoadResult and react only once a result no longer reports
 * loading. observeOn moves every view call onto the Android main thread. The posts field is
 * changed only through setPosts, and needsRefresh reads it.
 */
package cn.alveria.module.postlist.presenter;

import cn.alveria.common.template.exception.NetworkException;
import cn.alveria.data.repository.photos.ShopPhotosPagingRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.postlist.view.LatestPostListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Drives the latest post list of one shop from the paging shop photo repository: start observes the list,
 * refresh reloads the first page, loadMore fetches the next one.
 */
public class LatestPostListPresenter {

    private final LatestPostListView view;
    private final ShopPhotosPagingRepository repository;
    private final String shopId;
    /**
     * Null until setPosts is called; start does not assign it.
     */
    private List<Post> posts;

    public LatestPostListPresenter(LatestPostListView view, ShopPhotosPagingRepository repository, String shopId) {
        this.view = view;
        this.repository = repository;
        this.shopId = shopId;
    }

    public void start() {
        repository.fetchShopPhotos(shopId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Post>>() {
                    @Override
                    public void accept(List<Post> list) {
                        // An empty list still reaches setData after showEmpty, so the view is both
                        // marked empty and cleared.
                        if (list.isEmpty()) {
                            view.showEmpty();
                        }
                        view.setData(list);
                    }
                });
    }

    /**
     * True until a page has arrived.
     */
    public boolean needsRefresh() {
        // Both null (setPosts never called) and an empty list count as needing a refresh.
        return posts == null || posts.isEmpty();
    }

    public void refresh() {
        repository.refreshShopPhotos(shopId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadResult>() {
                    @Override
                    public void accept(LoadResult result) {
                        // Intermediate loading states are skipped, so the refresh indicator ends
                        // only on the final success or failure.
                        if (result.isLoading()) {
                            return;
                        }
                        view.onRefreshFinished();
                        if (!result.isSuccess()) {
                            view.showRefreshError(new NetworkException());
                        }
                    }
                });
    }

    public void loadMore() {
        // The indicator is shown before subscribing and hidden only when a non-loading result
        // arrives, so it stays up for the whole request.
        view.showLoading();
        repository.loadMoreShopPhotos(shopId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadResult>() {
                    @Override
                    public void accept(LoadResult result) {
                        if (result.isLoading()) {
                            return;
                        }
                        view.hideLoading();
                        if (!result.isSuccess()) {
                            // Any failed result reaches the view as a new NetworkException; the
                            // result itself is not passed on.
                            view.showLoadError(new NetworkException());
                        }
                    }
                });
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
