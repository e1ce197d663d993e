/*
 * Serves paged lists by request key. For each key it lazily creates a ListRepository subscribed to
 * store changes and a PagingState, both shared by observe, refresh and loadMore. refresh and
 * loadMore return cold LoadResult streams. Each subscription writes the page number and timestamp
 * into the request, calls the ListLoader, emits loading, then emits a final state and completes.
 * On success the call replaces or extends the repository's list, and later pages reuse the page
 * counter and time anchor that refresh sets.
 */
package cn.alveria.data.store;

import android.support.v4.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.alveria.data.base.Callback;
import cn.alveria.data.exception.WrappedException;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 列表资源
 */
public class ListSource<T> {
    /**
     * Both maps are keyed by request key and filled together on first use; entries are never
     * removed here.
     */
    private Map<String, ListRepository<T>> repositories = new ArrayMap<>();
    private Map<String, PagingState> pagingStates = new ArrayMap<>();
    private DataStore<T> store;
    private ListLoader<T> loader;
    private KeyResolver<T> keyResolver;

    public ListSource(DataStore<T> store, ListLoader<T> loader, KeyResolver<T> keyResolver) {
        this.store = store;
        this.loader = loader;
        this.keyResolver = keyResolver;
    }

    /**
     * 观察
     *
     * @param request 请求
     * @return 实体列表数据流
     */
    public Observable<List<T>> observe(final LoadRequest request) {
        ListRepository<T> repository = repositories.get(request.getKey());
        if (repository == null) {
            repository = new ListRepository<>(store.observe(), keyResolver);
            repositories.put(request.getKey(), repository);
        }
        PagingState pagingState = pagingStates.get(request.getKey());
        if (pagingState == null) {
            pagingState = new PagingState();
            pagingStates.put(request.getKey(), pagingState);
        }
        // Observing starts no load. The subject emits only after a refresh or loadMore succeeds,
        // and it replays the last list to new subscribers.
        return repository.getSubject();
    }

    /**
     * 刷新
     *
     * @param request 请求
     * @return 加载结果数据流
     */
    public Observable<LoadResult> refresh(final LoadRequest request) {
        ListRepository<T> repository = repositories.get(request.getKey());
        if (repository == null) {
            repository = new ListRepository<>(store.observe(), keyResolver);
            repositories.put(request.getKey(), repository);
        }
        PagingState pagingState = pagingStates.get(request.getKey());
        if (pagingState == null) {
            pagingState = new PagingState();
            pagingStates.put(request.getKey(), pagingState);
        }
        return fetchFirstPage(request, repository, pagingState);
    }

    /**
     * 加载更多
     *
     * @param request 请求
     * @return 加载结果数据流
     */
    public Observable<LoadResult> loadMore(final LoadRequest request) {
        ListRepository<T> repository = repositories.get(request.getKey());
        if (repository == null) {
            repository = new ListRepository<>(store.observe(), keyResolver);
            repositories.put(request.getKey(), repository);
        }
        PagingState pagingState = pagingStates.get(request.getKey());
        if (pagingState == null) {
            pagingState = new PagingState();
            pagingStates.put(request.getKey(), pagingState);
        }
        return fetchNextPage(request, repository, pagingState);
    }

    /**
     * 加载第一页
     *
     * @param request     请求
     * @param repository  列表数据资源库
     * @param pagingState 分页状态
     * @return 加载结果数据流
     */
    private Observable<LoadResult> fetchFirstPage(final LoadRequest request, final ListRepository<T> repository,
                                                  final PagingState pagingState) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // Refresh always requests page 1 with a new time anchor in seconds, for
                // example 1700000000 from 1700000000123 ms.
                final long loadTime = System.currentTimeMillis() / 1000;
                // The request is changed in place, so a caller reusing the same object sees mode 1
                // and this timestamp afterwards.
                request.setMode(1);
                request.setTimestamp(loadTime);
                loader.load(request, new Callback<List<T>>() {
                    @Override
                    public void onSuccess(List<T> value) {
                        // Marks page 1 as the last page loaded, so the next loadMore asks for page
                        // 2 with the same time anchor.
                        pagingState.setOffset(1);
                        pagingState.setLastLoadTime(loadTime);
                        // Completion is emitted before the list is pushed, so result subscribers
                        // learn of success before list observers get the data.
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        // A null result becomes an empty list, which replaces any earlier pages
                        // rather than being appended.
                        List<T> list = value == null ? new ArrayList<T>() : value;
                        repository.getSubject().onNext(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A WrappedException maps to state 3 and any other failure to state 2; the
                        // paging state is left unchanged.
                        if (e instanceof WrappedException) {
                            emitter.onNext(LoadResult.ofState(3));
                        } else {
                            emitter.onNext(LoadResult.error());
                        }
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * 加载下一页
     *
     * @param request     请求
     * @param repository  列表数据资源库
     * @param pagingState 分页状态
     * @return 加载结果数据流
     */
    private Observable<LoadResult> fetchNextPage(final LoadRequest request, final ListRepository<T> repository, final PagingState pagingState) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                // Example: after a refresh the offset is 1, so this requests page 2 with the
                // refresh timestamp. With no prior refresh the offset is 0, giving page 1 and
                // timestamp 0.
                request.setMode(pagingState.getOffset() + 1);
                request.setTimestamp(pagingState.getLastLoadTime());
                loader.load(request, new Callback<List<T>>() {
                    @Override
                    public void onSuccess(List<T> value) {
                        // An empty or null page means no more data: state 4 is emitted and neither
                        // the offset nor the list changes.
                        if (value == null || value.size() == 0) {
                            emitter.onNext(LoadResult.ofState(4));
                            emitter.onComplete();
                            return;
                        }
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        // The offset advances only on a non-empty page, so a later loadMore asks
                        // for the same page again after state 4 or an error.
                        pagingState.setOffset(pagingState.getOffset() + 1);
                        // New items are appended to the list instance the subject already holds,
                        // or to a fresh list if none was pushed yet, and that instance is emitted
                        // again.
                        List<T> list = repository.getSubject().getValue();
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        list.addAll(value);
                        repository.getSubject().onNext(list);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Page load failures always map to state 2 here; refresh is the only call
                        // that distinguishes WrappedException.
                        emitter.onNext(LoadResult.error());
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
