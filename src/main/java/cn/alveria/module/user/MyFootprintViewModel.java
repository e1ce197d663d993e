/*
 * Holds the user's footprint list as LiveData and loads it page by page from FootprintRepository,
 * turning raw models into FootprintItems through FootprintItemLoader. nextPage tracks paging, and
 * each loaded list rebuilds footprintIndexes, a map from post id to list position. That map lets
 * post edits from the DataStore patch one item in place. Delivered or read group image messages,
 * and successful deletions, reload every page fetched so far. RxJava 1 subscriptions and RxJava 2
 * disposables are both collected and cleared in onCleared.
 */
package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.util.ArrayMap;

import cn.alveria.data.entity.chat.XMPPChatMessage;
import cn.alveria.data.entity.user.UserFootprintsModel;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.data.repository.post.mapper.PostMapper;
import cn.alveria.data.store.DataStore;
import cn.alveria.data.store.LoadResult;
import cn.alveria.data.store.ValueChange;
import cn.alveria.domain.model.Post;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.user.footprint.FootprintItem;
import cn.alveria.module.user.footprint.FootprintItemLoader;
import cn.alveria.module.user.footprint.PostFootprintItem;
import cn.alveria.module.user.footprint.TypedFootprintItem;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import rx.subscriptions.CompositeSubscription;
import rx.Subscriber;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

public class MyFootprintViewModel extends FootprintViewModel {

    private FootprintRepository footprintRepository;

    private PostMapper postMapper;

    private FootprintItemLoader footprintLoader;

    private CompositeDisposable disposables;

    private CompositeSubscription subscriptions;

    /**
     * Replaced with a fresh LiveData whenever a refresh starts; its loading value is also the
     * guard against starting a second refresh.
     */
    private MutableLiveData<LoadResult> refreshState;

    /**
     * Same pattern as refreshState, but for appending the next page.
     */
    private MutableLiveData<LoadResult> loadMoreState;

    private MutableLiveData<List<FootprintItem>> footprints;

    /**
     * Number of the next page to fetch, counting from 1; when nextPage is n, pages 1 to n - 1
     * count as loaded.
     */
    private int nextPage;

    private boolean reachedEnd;

    /**
     * Maps post id to index in the current list, for PostFootprintItems only; reads and rebuilds
     * both hold this object's monitor.
     */
    private ArrayMap<String, Integer> footprintIndexes;

    /**
     * Both observers are subscribed here and stay active until onCleared, so the list reacts to
     * post edits and chat events for the ViewModel's whole life.
     */
    public MyFootprintViewModel(FootprintRepository footprintRepository, SourceProvider accountSource, DataStore<Post> postStore, GroupChatPresenter groupChatPresenter) {
        this.disposables = new CompositeDisposable();
        this.subscriptions = new CompositeSubscription();
        this.footprints = new MutableLiveData<>();
        this.nextPage = 1;
        this.footprintIndexes = new ArrayMap<>();
        this.footprintRepository = footprintRepository;

        postMapper = new PostMapper(accountSource, postStore);
        footprintLoader = new FootprintItemLoader(postMapper);
        // 监听帖子的变化以更新覆盖数据的足迹列表
        postStore.observe().subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onCleared can dispose the post stream.
                disposables.add(d);
            }

            @Override
            public void onNext(Object o) {
                // The raw Observer receives Objects, which are cast to ValueChange<Post>; any
                // other element type would throw a ClassCastException here.
                handleValueChange((ValueChange<Post>) o);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }

            public void handleValueChange(ValueChange<Post> value) {
                if (value != null && value.getValue() != null) {
                    Integer index;
                    // The lookup takes the same lock that updateFootprintIndexes holds while it
                    // rebuilds the map.
                    synchronized (MyFootprintViewModel.this) {
                        index = footprintIndexes.get(value.getValue().getId());
                    }
                    if (index != null) {
                        List<FootprintItem> footprints = MyFootprintViewModel.this.footprints.getValue();
                        if (footprints == null) return;
                        // The index can be stale if the list changed after the map was built, so
                        // it is bounds-checked and the item's post id compared before anything is
                        // patched.
                        if (index >= footprints.size()) return;
                        FootprintItem item = footprints.get(index);
                        if (!(item instanceof PostFootprintItem)
                                || !value.getValue().getId().equals(((PostFootprintItem) item).getPost().getId())) return;
                        // 使用新的帖子数据替换足迹列表中的帖子
                        ((PostFootprintItem)item).setPost(value.getValue());
                        // The post is replaced inside the same list object, which is posted again;
                        // positions do not change, so the index map stays valid.
                        MyFootprintViewModel.this.footprints.postValue(footprints);
                    }
                }
            }
        });

        // 群图片消息送达或已读时重新加载足迹列表
        subscriptions.add(groupChatPresenter.observeIncomingMessages()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<XMPPChatMessage>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable e) {}

                    @Override
                    public void onNext(XMPPChatMessage xmppChatMessage) {
                        if (xmppChatMessage == null) return;
                        // Only group image messages whose status is delivered or displayed trigger
                        // a reload. Its state goes to a new LiveData that no caller holds, so only
                        // the list visibly changes.
                        if (xmppChatMessage.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE
                                && (xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED || xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DISPLAYED)) {
                            reloadCurrentPages(footprints, new MutableLiveData<>());
                        }
                    }
                }));
    }

    /**
     * Rebuilds from scratch: a null list leaves the map empty, and if two items share a post id,
     * the later position wins.
     */
    private synchronized void updateFootprintIndexes(List<FootprintItem> footprints) {
        footprintIndexes.clear();
        if (footprints != null) {
            for (int i = 0; i < footprints.size(); ++i) {
                if (footprints.get(i) instanceof PostFootprintItem) {
                    footprintIndexes.put(((PostFootprintItem)footprints.get(i)).getPost().getId(), i);
                }
            }
        }
    }

    public LiveData<List<FootprintItem>> getFootprints() {
        return footprints;
    }

    /**
     * A call made while a refresh is loading returns the same LiveData without a new request. With
     * items already shown, it reloads every loaded page, so the list keeps its length; with none,
     * it fetches page 1.
     */
    public LiveData<LoadResult> getRefreshState() {
        if (refreshState == null || refreshState.getValue() == null || !refreshState.getValue().isLoading()) {
            refreshState = new MutableLiveData<>();
            // Set at once, so a second call before the load has started sees it loading.
            refreshState.setValue(LoadResult.loading());
            List<FootprintItem> footprintItems = footprints.getValue();
            if (footprintItems != null && footprintItems.size() > 0) {
                // init with data
                // 替换当前数据
                reloadCurrentPages(footprints, refreshState);
            } else {
                // init without data
                // 加载第一页
                refresh(footprints, refreshState);
            }
        }
        return refreshState;
    }

    /**
     * While a refresh is loading, this returns a separate LiveData that reports success without
     * fetching, and the shared loadMoreState is left untouched.
     */
    public LiveData<LoadResult> getLoadMoreState() {
        // 进入刷新状态后不加载更多
        if (refreshState != null && refreshState.getValue() != null && refreshState.getValue().isLoading()) {
            MutableLiveData<LoadResult> loadMoreState = new MutableLiveData<>();
            loadMoreState.postValue(LoadResult.success());
            return loadMoreState;
        }
        // A load-more already in progress is returned instead of starting another.
        if (loadMoreState == null || loadMoreState.getValue() == null || !loadMoreState.getValue().isLoading()) {
            loadMoreState = new MutableLiveData<>();
            // loadNextPage marks the state loading with setValue before it returns, so this must
            // run on the main thread, and a second call sees loading at once.
            loadNextPage(footprints, loadMoreState);
        }
        return loadMoreState;
    }

    /**
     * 刷新，加载第一页最新数据
     */
    private void refresh(final MutableLiveData<List<FootprintItem>> footprints, final MutableLiveData<LoadResult> state) {
        // step 1. 设置加载状态，清空数据
        state.postValue(LoadResult.loading());
        footprints.postValue(new ArrayList<>());
        // nextPage becomes 2 once page 1 arrives in onNext.
        nextPage = 1;
        Subscription subscription = footprintRepository.loadPage(nextPage)
                // step 2. 转换为足迹条目
                .compose(footprintLoader.loadFootprints())
                // step 3. 填充数据
                .subscribe(new Subscriber<List<FootprintItem>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after page 1 has arrived, with nextPage already 2, so page 1 is
                        // fetched again with sync enabled; that reload's state goes to a LiveData
                        // no caller holds.
                        reachedEnd = true;
                        // step 4. 重新加载当前页
                        reloadCurrentPages(footprints, new MutableLiveData<>());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // step 4. 刷新失败
                        state.postValue(LoadResult.error());
                    }

                    @Override
                    public void onNext(List<FootprintItem> data) {
                        nextPage++;
                        footprints.postValue(data);
                        updateFootprintIndexes(data);
                        // 如果是最后一页设置加载状态为已经加载完成
                        if (isLastPage(data)) {
                            // State 4 is what every loader here posts when isLastPage holds.
                            state.postValue(LoadResult.ofState(4));
                        } else {
                            state.postValue(LoadResult.success());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 重新加载已加载过的各页，替换当前数据
     */
    private void reloadCurrentPages(final MutableLiveData<List<FootprintItem>> footprints, final MutableLiveData<LoadResult> state) {
        // step 1. 启用同步
        footprintRepository.enableSync();
        // Reloads pages 1 to nextPage - 1 and always at least one: with nextPage 4 it loads pages
        // 1, 2 and 3, and with nextPage 1 it still loads page 1.
        final int pages = nextPage > 1 ? nextPage - 1 : 1;
        // concatMap keeps page order, and toList gathers the flattened models of all pages into
        // one list before conversion, so observers receive one combined list instead of one list
        // per page.
        Subscription subscription = Observable.range(1, pages)
                .concatMap(new Func1<Integer, Observable<UserFootprintsModel>>() {
                    @Override
                    public Observable<UserFootprintsModel> call(Integer page) {
                        // step 2. 加载第 1 页到当前页的数据
                        return footprintRepository.loadPage(page)
                                .flatMap(new Func1<List<UserFootprintsModel>, Observable<UserFootprintsModel>>() {
                                    @Override
                                    public Observable<UserFootprintsModel> call(List<UserFootprintsModel> data) {
                                        return Observable.from(data);
                                    }
                                });
                    }
                })
                .toList()
                // step 3. 转换为足迹条目
                .compose(footprintLoader.loadFootprints())
                // step 4. 填充数据
                .subscribe(new Subscriber<List<FootprintItem>>() {
                    @Override
                    public void onCompleted() {
                        // Raises nextPage to at least pages + 1 and never lowers it; for example,
                        // 1 becomes 2 after page 1 is reloaded.
                        nextPage = Math.max(nextPage, pages + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the list already shown stays as it is.
                        state.postValue(LoadResult.error());
                    }

                    @Override
                    public void onNext(List<FootprintItem> data) {
                        footprints.postValue(data);
                        updateFootprintIndexes(data);
                        // 如果是最后一页设置加载状态为已经加载完成
                        if (isLastPage(data)) {
                            state.postValue(LoadResult.ofState(4));
                        } else {
                            state.postValue(LoadResult.success());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 加载未加载的数据
     */
    private void loadNextPage(final MutableLiveData<List<FootprintItem>> footprints, final MutableLiveData<LoadResult> state) {
        // step 1. 设置加载状态
        state.setValue(LoadResult.loading());
        Subscription subscription = footprintRepository.loadPage(nextPage)
                // step 2. 转换为足迹条目
                .compose(footprintLoader.loadFootprints())
                // step 3. 填充数据
                .subscribe(new Subscriber<List<FootprintItem>>() {
                    @Override
                    public void onCompleted() {
                        // nextPage advances only on completion, so a page that fails is requested
                        // again by the next load-more.
                        nextPage++;
                    }

                    @Override
                    public void onError(Throwable e) {
                        state.postValue(LoadResult.error());
                    }

                    @Override
                    public void onNext(List<FootprintItem> data) {
                        // The page is appended to the current list object in place, and a new list
                        // is started if none has been posted yet. The indexes are then rebuilt
                        // over the whole combined list.
                        List<FootprintItem> footprintItems = footprints.getValue();
                        if (footprintItems == null) {
                            footprintItems = new ArrayList<>();
                        }
                        footprintItems.addAll(data);
                        footprints.postValue(footprintItems);
                        updateFootprintIndexes(footprintItems);
                        // 如果是最后一页设置加载状态为已经加载完成
                        if (isLastPage(data)) {
                            state.postValue(LoadResult.ofState(4));
                        } else {
                            state.postValue(LoadResult.success());
                        }
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * An empty page, or one whose final item is a TypedFootprintItem, counts as the last page; any
     * other final item lets paging continue.
     */
    private boolean isLastPage(List<FootprintItem> data) {
        if (data.isEmpty()) {
            return true;
        }
        return data.get(data.size() - 1) instanceof TypedFootprintItem;
    }

    /**
     * Each call returns its own state LiveData, so every deletion is tracked separately; on
     * success, the loaded range is reloaded instead of the item being removed locally.
     */
    public LiveData<LoadResult> deleteFootprint(FootprintItem footprintItem) {
        MutableLiveData<LoadResult> state = new MutableLiveData<>();
        removeFootprint(footprintItem, footprints, state);
        return state;
    }

    private void removeFootprint(final FootprintItem footprintItem, final MutableLiveData<List<FootprintItem>> footprints, final MutableLiveData<LoadResult> state) {
        // step 1. 设置加载状态
        state.postValue(LoadResult.loading());
        // The deletion is keyed by the item's sid; emitted strings are ignored, and only
        // completion or error matters.
        Subscription subscription = footprintRepository.removeFootprint(footprintItem.getSid())
                // step 2. 处理删除结果
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                        // step 3. 更新数据源
                        state.postValue(LoadResult.success());
                        // Success is posted before the reload finishes, so observers can still see
                        // the deleted item until the new list arrives.
                        reloadCurrentPages(footprints, new MutableLiveData<>());
                    }

                    @Override
                    public void onError(Throwable e) {
                        state.postValue(LoadResult.error());
                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes the post stream, the chat subscription and any load still running.
        disposables.clear();
        subscriptions.clear();
    }
}
