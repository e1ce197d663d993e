/*
 * Keeps a paged list of a user's footprints. The constructor stores the user id in the footprint
 * store and builds a PostMapper and FootprintItemLoader over the source provider and post data
 * store. It also watches the post store, so a changed post replaces the matching entry in the
 * list. getRefreshState() reloads from page 1 and getLoadMoreState() appends the next page; both
 * go through loadPage(page) piped through the item loader and return a LoadResult holder.
 * positionById maps post ids to list indexes and is rebuilt after every page, and onCleared()
 * drops both the RxJava 1 subscriptions and the RxJava 2 disposables.
 */
package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.ValueChange;
import cn.alveria.domain.model.Post;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.footprint.FootprintItemLoader;
import cn.alveria.module.user.footprint.PostFootprintItem;
import cn.alveria.module.user.footprint.TypedFootprintItem;
import io.reactivex.Observer;
import rx.Subscriber;
import rx.Subscription;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户足迹
 */

public class UserFootprintViewModel extends FootprintViewModel {

    /**
     * Null until the first getRefreshState() call; a new holder replaces it on each refresh that
     * actually starts, and loadMoreState works the same way for load-more.
     */
    private MutableLiveData<LoadResult> refreshState;
    private MutableLiveData<LoadResult> loadMoreState;
    private FootprintDataStore footprintRepository;
    private PostMapper footprintPageLoader;
    private FootprintItemLoader footprintItemLoader;
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    private MutableLiveData<List<FootprintItem>> footprints = new MutableLiveData<>();
    /**
     * The next page to request. It resets to 1 on refresh and increases in each page's onCompleted()
     * callback.
     */
    private int page;
    private rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * The running load-more request, kept so a refresh can cancel it; it is not reset when the
     * request finishes.
     */
    private Subscription loadMoreSubscription;
    /**
     * Maps a post's sid to its index in the current footprints list; only PostFootprintItem
     * entries appear in it.
     */
    private android.support.v4.util.ArrayMap<String, Integer> positionById = new android.support.v4.util.ArrayMap<>();

    public UserFootprintViewModel(
            FootprintDataStore footprintRepository,
            SourceProvider apiService,
            DataStore<Post> resourceSource,
            String userId) {
        page = 1;
        this.footprintRepository = footprintRepository;
        // The user id goes only into the store; this class keeps no copy of it.
        this.footprintRepository.saveString(userId);
        footprintPageLoader = new PostMapper(apiService, resourceSource);
        footprintItemLoader = new FootprintItemLoader(footprintPageLoader);

        // This subscription lives until onCleared(). Errors and completion are ignored, so after
        // an error no further post changes are applied.
        resourceSource
                .observe()
                .subscribe(
                        new Observer() {
                            @Override
                            public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                disposables.add(d);
                            }

                            @Override
                            public void onNext(Object o) {
                                handleChange((ValueChange<Post>) o);
                            }

                            @Override
                            public void onError(Throwable e) {}

                            @Override
                            public void onComplete() {}

                            public void handleChange(ValueChange<Post> change) {
                                if (change == null || change.getValue() == null) {
                                    return;
                                }
                                // Changes for posts not in the current list are dropped. Example:
                                // with positionById {a: 0, b: 2}, a change to post b sets the post
                                // of item 2 and posts the same list object again so observers
                                // redraw.
                                if (positionById.containsKey(change.getValue().getSid())) {
                                    List<FootprintItem> items = footprints.getValue();
                                    if (items == null) {
                                        return;
                                    }
                                    int position = positionById.get(change.getValue().getSid());
                                    // Skips indexes that fall outside the list now held, such as
                                    // while a refresh has emptied it.
                                    if (position >= items.size()) {
                                        return;
                                    }
                                    ((PostFootprintItem) items.get(position)).setPost(change.getValue());
                                    footprints.postValue(items);
                                }
                            }
                        });
    }

    /**
     * Rebuilds the index from scratch. Example: [post a, typed item, post b] gives {a: 0, b: 2};
     * if two entries share a sid, the later index wins, and a null list leaves the map empty.
     */
    private void indexPositions(List<FootprintItem> items) {
        positionById.clear();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i) instanceof PostFootprintItem) {
                    positionById.put((((PostFootprintItem) items.get(i)).getPost().getSid()), i);
                }
            }
        }
    }

    public LiveData<List<FootprintItem>> getFootprints() {
        return footprints;
    }

    public LiveData<LoadResult> getRefreshState() {
        // While a refresh is loading, callers get that same holder and no second request starts;
        // otherwise a new holder replaces the old one.
        if (refreshState != null && refreshState.getValue() != null && refreshState.getValue().isLoading()) {
            return refreshState;
        }
        refreshState = new MutableLiveData<>();
        loadFirstPage(footprints, refreshState);
        return refreshState;
    }

    public LiveData<LoadResult> getLoadMoreState() {
        // A load-more request made during a refresh starts nothing and gets a fresh holder that
        // reports success straight away.
        if (refreshState != null && refreshState.getValue() != null && refreshState.getValue().isLoading()) {
            MutableLiveData<LoadResult> loadingState = new MutableLiveData<>();
            loadingState.postValue(LoadResult.success());
            return loadingState;
        }
        // A load-more already in flight is shared rather than duplicated, so the same page is not
        // requested twice.
        if (loadMoreState != null && loadMoreState.getValue() != null && loadMoreState.getValue().isLoading()) {
            return loadMoreState;
        }
        loadMoreState = new MutableLiveData<>();
        loadNextPage(footprints, loadMoreState);
        return loadMoreState;
    }

    private void loadFirstPage(
            MutableLiveData<List<FootprintItem>> footprints, MutableLiveData<LoadResult> refreshState) {
        // setValue makes loading visible at once, so a getRefreshState() call right after sees it
        // and returns this holder; it requires the main thread.
        refreshState.setValue(LoadResult.loading());
        // remove() on a CompositeSubscription also unsubscribes, so a pending next page cannot
        // append to the list being reset.
        if (loadMoreSubscription != null) {
            subscriptions.remove(loadMoreSubscription);
            loadMoreSubscription = null;
        }
        // Releases a load-more holder left in loading; otherwise getLoadMoreState() would keep
        // returning it and never request more.
        if (loadMoreState != null && loadMoreState.getValue() != null && loadMoreState.getValue().isLoading()) {
            loadMoreState.setValue(LoadResult.success());
        }
        // Empties the list and restarts from page 1 before the request, and the current time is
        // saved to the store.
        footprints.postValue(new ArrayList<>());
        page = 1;
        footprintRepository.saveLong(System.currentTimeMillis());
        Subscription subscription =
                footprintRepository
                        .loadPage(page)
                        .compose(footprintItemLoader.loadFootprints())
                        .subscribe(
                                new Subscriber<List<FootprintItem>>() {
                                    @Override
                                    public void onCompleted() {
                                        // page advances only when a request completes, so after an
                                        // error the same page number is requested again. Example:
                                        // a refresh requests page 1, on completion page becomes 2,
                                        // and the next load-more requests page 2.
                                        page++;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        refreshState.postValue(LoadResult.error());
                                    }

                                    @Override
                                    public void onNext(List<FootprintItem> footprintItems) {
                                        // Replaces the whole list, and the index is rebuilt from
                                        // that same list.
                                        footprints.postValue(footprintItems);
                                        indexPositions(footprintItems);
                                        // LoadResult.ofState(4) is posted instead of success when
                                        // isEndOfList holds for this page.
                                        if (isEndOfList(footprintItems)) {
                                            refreshState.postValue(LoadResult.ofState(4));
                                        } else {
                                            refreshState.postValue(LoadResult.success());
                                        }
                                    }
                                });
        subscriptions.add(subscription);
    }

    private void loadNextPage(
            MutableLiveData<List<FootprintItem>> footprints,
            MutableLiveData<LoadResult> loadMoreState) {
        loadMoreState.setValue(LoadResult.loading());
        Subscription subscription =
                footprintRepository
                        .loadPage(page)
                        .compose(footprintItemLoader.loadFootprints())
                        .subscribe(
                                new Subscriber<List<FootprintItem>>() {
                                    @Override
                                    public void onCompleted() {
                                        page++;
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        loadMoreState.postValue(LoadResult.error());
                                    }

                                    @Override
                                    public void onNext(List<FootprintItem> footprintItems) {
                                        // Appends to the list object currently held and posts that
                                        // object again. indexPositions then covers the whole
                                        // combined list, so positions stay absolute: with 20 items
                                        // held and 10 new ones, the new items get indexes 20 to
                                        // 29.
                                        List<FootprintItem> items = footprints.getValue();
                                        if (items == null) {
                                            items = new ArrayList<>();
                                        }
                                        items.addAll(footprintItems);
                                        footprints.postValue(items);
                                        indexPositions(items);
                                        // Only the newly loaded page is checked for the end
                                        // condition.
                                        if (isEndOfList(footprintItems)) {
                                            loadMoreState.postValue(LoadResult.ofState(4));
                                        } else {
                                            loadMoreState.postValue(LoadResult.success());
                                        }
                                    }
                                });
        loadMoreSubscription = subscription;
        subscriptions.add(subscription);
    }

    /**
     * True when a page is empty or ends with a TypedFootprintItem; a non-empty page ending in any
     * other item leads to success being posted.
     */
    private boolean isEndOfList(List<FootprintItem> footprintItems) {
        if (footprintItems.isEmpty()) {
            return true;
        }
        return footprintItems.get(footprintItems.size() - 1) instanceof TypedFootprintItem;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear() unsubscribes the page requests and disposes the post-store subscription.
        subscriptions.clear();
        disposables.clear();
    }
}
