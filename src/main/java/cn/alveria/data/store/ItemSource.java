/*
 * Serves single items by request key, combining a DataStore, a Loader that fetches the item, and a
 * KeyResolver. observe and load share one ItemRepository per request key. That repository is
 * created on first use and subscribed to the store's changes, so a value pushed after a load
 * reaches every observer of that key. load returns a cold LoadResult stream: each subscription
 * starts a new loader call and emits loading, then success or error. On success it pushes the item
 * into the repository's subject.
 */
package cn.alveria.data.store;

import android.support.v4.util.ArrayMap;

import java.util.Map;

import cn.alveria.data.base.Callback;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 实体资源
 */
public class ItemSource<T> {
    /**
     * Holds one repository per request key; entries are created lazily by observe or load and are
     * never removed here.
     */
    private Map<String, ItemRepository<T>> repositories = new ArrayMap<>();
    private DataStore<T> store;
    private Loader<T> loader;
    private KeyResolver<T> keyResolver;

    public ItemSource(DataStore<T> store, Loader<T> loader, KeyResolver<T> keyResolver) {
        this.store = store;
        this.loader = loader;
        this.keyResolver = keyResolver;
    }

    /**
     * 观察
     *
     * @param request 请求
     * @return 观察的实体数据流
     */
    public Observable<T> observe(final LoadRequest request) {
        ItemRepository<T> repository = repositories.get(request.getKey());
        if (repository == null) {
            repository = new ItemRepository<>(store.observe(), keyResolver);
            repositories.put(request.getKey(), repository);
        }
        return repository.getSubject();
    }

    /**
     * 加载
     *
     * @param request 请求
     * @return 加载结果数据流
     */
    public Observable<LoadResult> load(final LoadRequest request) {
        ItemRepository<T> repository = repositories.get(request.getKey());
        if (repository == null) {
            repository = new ItemRepository<>(store.observe(), keyResolver);
            repositories.put(request.getKey(), repository);
        }
        return fetchAndNotify(request, repository.getSubject());
    }

    private Observable<LoadResult> fetchAndNotify(final LoadRequest request, final BehaviorSubject<T> subject) {
        return Observable.create(new ObservableOnSubscribe<LoadResult>() {
            @Override
            public void subscribe(final ObservableEmitter<LoadResult> emitter) throws Exception {
                emitter.onNext(LoadResult.loading());
                loader.load(request, new Callback<T>() {
                    @Override
                    public void onSuccess(T value) {
                        // The result stream completes before the item is pushed, so a LoadResult
                        // subscriber sees success before item observers receive the new value.
                        emitter.onNext(LoadResult.success());
                        emitter.onComplete();
                        // 策略 1 不写入存储，直接推送
                        if (request.getPolicy() == 1) {
                            subject.onNext(value);
                        } else {
                            // With MemoryStore, put also emits a change, so a repository already
                            // holding this key receives the value through applyChange as well as
                            // through the push below.
                            store.put(keyResolver.keyOf(value), value);
                            subject.onNext(store.get(keyResolver.keyOf(value)));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure emits state 2 and completes, and the subject keeps whatever
                        // value it already held.
                        emitter.onNext(LoadResult.error());
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
