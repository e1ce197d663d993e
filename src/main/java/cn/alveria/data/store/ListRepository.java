/*
 * Holds one list of entities in a BehaviorSubject and keeps it in step with a store's change
 * stream. The constructor subscribes immediately. For each change, applyChange finds the entry
 * with the same key by a linear scan, removes it for type 1 or replaces it otherwise, and re-emits
 * the same list instance. Changes are ignored until a list has been pushed in from outside, when
 * the change carries a null value, or when no entry matches, so store puts never add new items.
 */
package cn.alveria.data.store;

import android.text.TextUtils;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 列表资源
 */
public class ListRepository<T> {
    private CompositeDisposable disposables = new CompositeDisposable();
    private KeyResolver<T> keyResolver;
    private BehaviorSubject<List<T>> subject = BehaviorSubject.create();

    public ListRepository(Observable<ValueChange<T>> source, KeyResolver<T> keyResolver) {
        this.keyResolver = keyResolver;
        source.subscribe(new Observer<ValueChange<T>>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                disposables.add(disposable);
            }

            @Override
            public void onNext(ValueChange<T> value) {
                applyChange(value);
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 应用变更
     *
     * @param change 变更内容
     */
    protected void applyChange(ValueChange<T> change) {
        List<T> list = subject.getValue();
        if (list == null) {
            return;
        }
        T value = change.getValue();
        if (value == null) {
            return;
        }
        String key = keyResolver.keyOf(value);
        //没有这项
        T oldValue = findByKey(list, key);
        if (oldValue == null) {
            return;
        }
        // indexOf compares with equals, so when several entries are equal the first equal one is
        // the one changed.
        int index = list.indexOf(oldValue);
        if (change.getType() == 1) {
            list.remove(index);
        } else {
            list.set(index, value);
        }
        // The mutated list is the same object subscribers already hold; emitting it again is what
        // signals the change.
        subject.onNext(list);
    }

    private T findByKey(List<T> list, String key) {
        for (T value : list) {
            if (TextUtils.equals(keyResolver.keyOf(value), key)) {
                return value;
            }
        }
        return null;
    }

    public BehaviorSubject<List<T>> getSubject() {
        return subject;
    }
}
