package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintDataStore;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.ValueChange;
import cn.alveria.model.post.Post;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.footprint.FootprintItemLoader;
import cn.alveria.module.user.footprint.PostFootprintItem;
import cn.alveria.module.user.footprint.TypedFootprintItem;
import d.a.j_2;
import j.k;
import j.l;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户足迹
 */

public class UserFootprintViewModel extends FootprintViewModel {

    /**
     * Refresh and load-more keep separate states so a load-more started during a refresh can be
     * told apart.
     */
    private m<LoadResult> refreshState;
    private m<LoadResult> loadMoreState;
    private FootprintDataStore footprintRepository;
    private PostMapper footprintPageLoader;
    private FootprintItemLoader listPresenter;
    private d.a.b.a_2 disposables = new d.a.b.a_2();
    private m<List<FootprintItem>> footprints = new m<>();
    /**
     * The next page to request. It resets to 1 on refresh and increases in each page's J_
     * callback.
     */
    private int page;
    private j.i.b_2 subscriptions = new j.i.b_2();
    /**
     * Maps a post sid to its index in the footprint list, so a changed post updates the right row.
     * It is rebuilt after every list change.
     */
    private android.support.v4.g.a_2<String, Integer> positionById = new android.support.v4.g.a_2<>();

    public UserFootprintViewModel(
            FootprintDataStore footprintRepository,
            SourceProvider apiService,
            DataStore<Post> resourceSource,
            String userId) {
        page = 1;
        this.footprintRepository = footprintRepository;
        // The user id is handed to the store before any page is loaded.
        this.footprintRepository.saveString(userId);
        footprintPageLoader = new PostMapper(apiService, resourceSource);
        listPresenter = new FootprintItemLoader(footprintPageLoader);

        resourceSource
                .observe()
                .b(
                        new j_2() {
                            @Override
                            public void a(d.a.b.b_2 d) {
                                disposables.a(d);
                            }

                            @Override
                            public void a_(Object o) {
                                handleChange((ValueChange<Post>) o);
                            }

                            @Override
                            public void a(Throwable e) {}

                            @Override
                            public void D_() {}

                            // Change events are ignored when null or carrying no post, and also
                            // for posts not currently listed.
                            public void handleChange(ValueChange<Post> change) {
                                if (change == null || change.getValue() == null) {
                                    return;
                                }
                                if (positionById.containsKey(change.getValue().getSid())) {
                                    List<FootprintItem> items = footprints.a();
                                    if (items == null) {
                                        return;
                                    }
                                    int position = positionById.get(change.getValue().getSid());
                                    // Guards against an index that is larger than the list it
                                    // points into.
                                    if (position >= items.size()) {
                                        return;
                                    }
                                    ((PostFootprintItem) items.get(position)).setPost(change.getValue());
                                    footprints.a(items);
                                }
                            }
                        });
    }

    /**
     * Cleared first so that ids from replaced pages disappear. A null list leaves the index empty.
     * Example: [post A, typed item, post B] gives {A:0, B:2}.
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
        // While a refresh is loading, the same holder is returned and no second load starts.
        if (refreshState != null && refreshState.a() != null && refreshState.a().isLoading()) {
            return refreshState;
        }
        refreshState = new m<>();
        loadFirstPage(footprints, refreshState);
        return refreshState;
    }

    public LiveData<LoadResult> getLoadMoreState() {
        // While a refresh is loading, load-more returns a fresh holder already set to success and
        // loads nothing. This keeps pages from being appended to a list that is being replaced.
        if (refreshState != null && refreshState.a() != null && refreshState.a().isLoading()) {
            m<LoadResult> loadingState = new m<>();
            loadingState.a(LoadResult.success());
            return loadingState;
        }
        // A load-more already in progress is reused rather than started again.
        if (loadMoreState != null && loadMoreState.a() != null && loadMoreState.a().isLoading()) {
            return loadMoreState;
        }
        loadMoreState = new m<>();
        loadNextPage(footprints, loadMoreState);
        return loadMoreState;
    }

    private void loadFirstPage(
            m<List<FootprintItem>> footprints, m<LoadResult> refreshState) {
        refreshState.a(LoadResult.loading());
        // The list is emptied and page reset before loading. The current time is saved on the
        // store before page 1 is requested.
        footprints.a(new ArrayList<>());
        page = 1;
        footprintRepository.saveLong(System.currentTimeMillis());
        l subscription =
                footprintRepository
                        .loadPage(page)
                        .a(listPresenter.loadFootprints())
                        .b(
                                new k<List<FootprintItem>>() {
                                    @Override
                                    public void J_() {
                                        // After page 1 finishes, page is 2, so the first load-more
                                        // requests page 2.
                                        page++;
                                    }

                                    @Override
                                    public void a(Throwable e) {
                                        refreshState.a(LoadResult.error());
                                    }

                                    @Override
                                    public void a(List<FootprintItem> footprintItems) {
                                        footprints.a(footprintItems);
                                        indexPositions(footprintItems);
                                        // State 4 is set when the page ends the list, otherwise
                                        // success.
                                        if (isEndOfList(footprintItems)) {
                                            refreshState.a(LoadResult.ofState(4));
                                        } else {
                                            refreshState.a(LoadResult.success());
                                        }
                                    }
                                });
        subscriptions.a(subscription);
    }

    private void loadNextPage(
            m<List<FootprintItem>> footprints,
            m<LoadResult> loadMoreState) {
        loadMoreState.a(LoadResult.loading());
        l subscription =
                footprintRepository
                        .loadPage(page)
                        .a(listPresenter.loadFootprints())
                        .b(
                                new k<List<FootprintItem>>() {
                                    @Override
                                    public void J_() {
                                        page++;
                                    }

                                    @Override
                                    public void a(Throwable e) {
                                        loadMoreState.a(LoadResult.error());
                                    }

                                    @Override
                                    public void a(List<FootprintItem> footprintItems) {
                                        List<FootprintItem> items = footprints.a();
                                        if (items == null) {
                                            items = new ArrayList<>();
                                        }
                                        // The new page is appended to the current list object,
                                        // which is pushed again. The index is rebuilt over the
                                        // whole list, not just the new page.
                                        items.addAll(footprintItems);
                                        footprints.a(items);
                                        indexPositions(items);
                                        if (isEndOfList(footprintItems)) {
                                            loadMoreState.a(LoadResult.ofState(4));
                                        } else {
                                            loadMoreState.a(LoadResult.success());
                                        }
                                    }
                                });
        subscriptions.a(subscription);
    }

    /**
     * The list has ended when a page comes back empty or its last item is a TypedFootprintItem.
     */
    private boolean isEndOfList(List<FootprintItem> footprintItems) {
        if (footprintItems.isEmpty()) {
            return true;
        }
        return footprintItems.get(footprintItems.size() - 1) instanceof TypedFootprintItem;
    }

    @Override
    protected void a() {
        super.a();
        subscriptions.c();
        disposables.c();
    }
}
