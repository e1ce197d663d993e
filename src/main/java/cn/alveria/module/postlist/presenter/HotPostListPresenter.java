/*
 * Shows one shop's hot posts. start subscribes to the repository's list stream, whose emissions go
 * to setData, then calls refresh. refresh and loadMore only start loads and report their outcome:
 * they stop the refresh or loading indicator once a non-loading result arrives, and show a
 * NetworkException when it is not a success. The list itself only reaches the view through the
 * stream opened in start, so start must come first.
 */
package cn.alveria.module.postlist.presenter;

import cn.alveria.common.template.exception.NetworkException;
import cn.alveria.data.repository.photos.ShopPhotosRepository;
import cn.alveria.data.store.LoadResult;
import cn.alveria.domain.model.Post;
import cn.alveria.module.postlist.view.HotPostListView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Drives the hot post list of one shop from the shop photo repository: start observes the list,
 * refresh reloads the first page, loadMore fetches the next one.
 */
public class HotPostListPresenter {

    private final HotPostListView view;
    private final ShopPhotosRepository repository;
    private final String shopId;
    /**
     * Set through setPosts; nothing else in this class reads or writes it.
     */
    private List<Post> posts;

    public HotPostListPresenter(HotPostListView view, ShopPhotosRepository repository, String shopId) {
        this.view = view;
        this.repository = repository;
        this.shopId = shopId;
    }

    public void start() {
        // Each call opens another subscription, so calling start twice delivers each list to the
        // view twice.
        repository.fetchShopPhotos2(shopId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Post>>() {
                    @Override
                    public void accept(List<Post> list) {
                        // An empty list shows the empty state but is still passed to setData, so
                        // the view also clears its old rows.
                        if (list.isEmpty()) {
                            view.showEmpty();
                        }
                        view.setData(list);
                    }
                });
        // Runs after the subscription is in place, so the refreshed list is not missed.
        refresh();
    }

    public void refresh() {
        repository.refreshShopPhotos2(shopId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadResult>() {
                    @Override
                    public void accept(LoadResult result) {
                        // Intermediate results are skipped; only the finished one stops the
                        // refresh indicator.
                        if (result.isLoading()) {
                            return;
                        }
                        view.stopRefreshing();
                        // Any unsuccessful result is reported as a NetworkException, whatever its
                        // actual cause.
                        if (!result.isSuccess()) {
                            view.showError(new NetworkException());
                        }
                    }
                });
    }

    public void loadMore() {
        // The indicator is shown before the request starts and hidden on the first non-loading
        // result.
        view.showLoading();
        repository.loadMoreShopPhotos2(shopId).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LoadResult>() {
                    @Override
                    public void accept(LoadResult result) {
                        if (result.isLoading()) {
                            return;
                        }
                        view.hideLoading();
                        // Failures of a next-page load go to showLoadError rather than showError,
                        // so the rows already shown stay in place.
                        if (!result.isSuccess()) {
                            view.showLoadError(new NetworkException());
                        }
                    }
                });
    }

    public void setPosts(List<Post> posts) {
        this.posts = posts;
    }
}
