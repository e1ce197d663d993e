package cn.alveria.module.user;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.m;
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

import d.a.j_2;
import d.a.b.a_2;
import io.reactivex.disposables.Disposable;

import j.i.b_2;
import j.k;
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

    private a_2 disposables;

    private b_2 subscriptions;

    private m<LoadResult> refreshState;

    private m<LoadResult> loadMoreState;

    private m<List<FootprintItem>> footprints;

    private int nextPage;

    private boolean reachedEnd;

    private ArrayMap<String, Integer> footprintIndexes;

    public MyFootprintViewModel(FootprintRepository footprintRepository, SourceProvider accountSource, DataStore<Post> postStore, GroupChatPresenter groupChatPresenter) {
        this.disposables = new a_2();
        this.subscriptions = new b_2();
        this.footprints = new m<>();
        this.nextPage = 1;
        this.footprintIndexes = new ArrayMap<>();
        this.footprintRepository = footprintRepository;

        postMapper = new PostMapper(accountSource, postStore);
        footprintLoader = new FootprintItemLoader(postMapper);
        // 监听帖子的变化以更新覆盖数据的足迹列表
        postStore.observe().b(new j_2() {
            @Override
            public void a(Disposable d) {
                disposables.a(d);
            }

            @Override
            public void a_(Object o) {
                handleValueChange((ValueChange<Post>) o);
            }

            @Override
            public void a(Throwable t) {

            }

            @Override
            public void D_() {

            }

            public void handleValueChange(ValueChange<Post> value) {
                if (value != null && value.getValue() != null) {
                    if (footprintIndexes.containsKey(value.getValue().getId())) {
                        List<FootprintItem> footprints = MyFootprintViewModel.this.footprints.a();
                        if (footprints == null) return;
                        int index = footprintIndexes.get(value.getValue().getId());
                        if (index >= footprints.size()) return;
                        // 使用新的帖子数据替换足迹列表中的帖子
                        ((PostFootprintItem)footprints.get(index)).setPost(value.getValue());
                        MyFootprintViewModel.this.footprints.a(footprints);
                    }
                }
            }
        });

        // 群图片消息送达或已读时重新加载足迹列表
        subscriptions.a(groupChatPresenter.observeIncomingMessages()
                .a(AndroidSchedulers.mainThread())
                .b(new k<XMPPChatMessage>() {
                    @Override
                    public void J_() {}

                    @Override
                    public void a(Throwable e) {}

                    @Override
                    public void a(XMPPChatMessage xmppChatMessage) {
                        if (xmppChatMessage == null) return;
                        if (xmppChatMessage.type == XMPPChatMessage.MessageType.MESSAGE_TYPE__GROUP_IMAGE
                                && (xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DELIVERED || xmppChatMessage.status == XMPPChatMessage.MessageStatus.MESSAGE_STATUS__DISPLAYED)) {
                            reloadCurrentPages(footprints, new m<>());
                        }
                    }
                }));
    }

    private void updateFootprintIndexes(List<FootprintItem> footprints) {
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

    public LiveData<LoadResult> getRefreshState() {
        if (refreshState == null || refreshState.a() == null || !refreshState.a().isLoading()) {
            refreshState = new m<>();
            List<FootprintItem> footprintItems = footprints.a();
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

    public LiveData<LoadResult> getLoadMoreState() {
        // 进入刷新状态后不加载更多
        if (refreshState != null && refreshState.a() != null && refreshState.a().isLoading()) {
            m<LoadResult> loadMoreState = new m<>();
            loadMoreState.a(LoadResult.success());
            return loadMoreState;
        }
        if (loadMoreState == null || loadMoreState.a() == null || !loadMoreState.a().isLoading()) {
            loadMoreState = new m<>();
            loadNextPage(footprints, loadMoreState);
        }
        return loadMoreState;
    }

    /**
     * 刷新，加载第一页最新数据
     */
    private void refresh(final m<List<FootprintItem>> footprints, final m<LoadResult> state) {
        // step 1. 设置加载状态，清空数据
        state.a(LoadResult.loading());
        footprints.a(new ArrayList<>());
        nextPage = 1;
        Subscription subscription = footprintRepository.loadPage(nextPage)
                // step 2. 转换为足迹条目
                .a(footprintLoader.loadFootprints())
                // step 3. 填充数据
                .b(new k<List<FootprintItem>>() {
                    @Override
                    public void J_() {
                        reachedEnd = true;
                        // step 4. 重新加载当前页
                        reloadCurrentPages(footprints, new m<>());
                    }

                    @Override
                    public void a(Throwable e) {
                        // step 4. 刷新失败
                        state.a(LoadResult.error());
                    }

                    @Override
                    public void a(List<FootprintItem> data) {
                        nextPage++;
                        footprints.a(data);
                        updateFootprintIndexes(data);
                        // 如果是最后一页设置加载状态为已经加载完成
                        if (isLastPage(data)) {
                            state.a(LoadResult.ofState(4));
                        } else {
                            state.a(LoadResult.success());
                        }
                    }
                });
        subscriptions.a(subscription);
    }

    /**
     * 重新加载已加载过的各页，替换当前数据
     */
    private void reloadCurrentPages(final m<List<FootprintItem>> footprints, final m<LoadResult> state) {
        // step 1. 启用同步
        footprintRepository.enableSync();
        if (nextPage > 1) {
            nextPage = nextPage - 1;
        } else {
            nextPage = 1;
        }
        Subscription subscription = Observable.a(1, nextPage)
                .a(new Func1<Integer, Observable<UserFootprintsModel>>() {
                    @Override
                    public Observable<UserFootprintsModel> call(Integer page) {
                        // step 2. 加载第 1 页到当前页的数据
                        return footprintRepository.loadPage(page)
                                .d(new Func1<List<UserFootprintsModel>, Observable<UserFootprintsModel>>() {
                                    @Override
                                    public Observable<UserFootprintsModel> call(List<UserFootprintsModel> data) {
                                        return Observable.a(data);
                                    }
                                });
                    }
                })
                .i()
                // step 3. 转换为足迹条目
                .a(footprintLoader.loadFootprints())
                // step 4. 填充数据
                .b(new k<List<FootprintItem>>() {
                    @Override
                    public void J_() {
                        nextPage++;
                    }

                    @Override
                    public void a(Throwable e) {
                        state.a(LoadResult.error());
                    }

                    @Override
                    public void a(List<FootprintItem> data) {
                        footprints.a(data);
                        updateFootprintIndexes(data);
                        // 如果是最后一页设置加载状态为已经加载完成
                        if (isLastPage(data)) {
                            state.a(LoadResult.ofState(4));
                        } else {
                            state.a(LoadResult.success());
                        }
                    }
                });
        subscriptions.a(subscription);
    }

    /**
     * 加载未加载的数据
     */
    private void loadNextPage(final m<List<FootprintItem>> footprints, final m<LoadResult> state) {
        // step 1. 设置加载状态
        state.a(LoadResult.loading());
        Subscription subscription = footprintRepository.loadPage(nextPage)
                // step 2. 转换为足迹条目
                .a(footprintLoader.loadFootprints())
                // step 3. 填充数据
                .b(new k<List<FootprintItem>>() {
                    @Override
                    public void J_() {
                        nextPage++;
                    }

                    @Override
                    public void a(Throwable e) {
                        state.a(LoadResult.error());
                    }

                    @Override
                    public void a(List<FootprintItem> data) {
                        List<FootprintItem> footprintItems = footprints.a();
                        if (footprintItems == null) {
                            footprintItems = new ArrayList<>();
                        }
                        footprintItems.addAll(data);
                        footprints.a(footprintItems);
                        updateFootprintIndexes(footprintItems);
                        // 如果是最后一页设置加载状态为已经加载完成
                        if (isLastPage(data)) {
                            state.a(LoadResult.ofState(4));
                        } else {
                            state.a(LoadResult.success());
                        }
                    }
                });
        subscriptions.a(subscription);
    }

    private boolean isLastPage(List<FootprintItem> data) {
        if (data.isEmpty()) {
            return true;
        }
        return data.get(data.size() - 1) instanceof TypedFootprintItem;
    }

    public LiveData<LoadResult> deleteFootprint(FootprintItem footprintItem) {
        m<LoadResult> state = new m<>();
        removeFootprint(footprintItem, footprints, state);
        return state;
    }

    private void removeFootprint(final FootprintItem footprintItem, final m<List<FootprintItem>> footprints, final m<LoadResult> state) {
        // step 1. 设置加载状态
        state.a(LoadResult.loading());
        Subscription subscription = footprintRepository.removeFootprint(footprintItem.getSid2())
                // step 2. 处理删除结果
                .b(new k<String>() {
                    @Override
                    public void J_() {
                        // step 3. 更新数据源
                        state.a(LoadResult.success());
                        reloadCurrentPages(footprints, new m<>());
                    }

                    @Override
                    public void a(Throwable e) {
                        state.a(LoadResult.error());
                    }

                    @Override
                    public void a(String s) {

                    }
                });
        subscriptions.a(subscription);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        disposables.c();
        subscriptions.c();
    }
}
