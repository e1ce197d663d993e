/*
 * Keeps the latest value of one item in a BehaviorSubject and updates it from a store's change
 * stream. The constructor subscribes at once, storing the subscription in disposables, and each
 * change is passed to applyChange. That method replaces the held value only when both the held and
 * the incoming value exist and resolve to the same key. A value must first be pushed into the
 * subject from outside, as ItemSource does after a load, before store changes have any effect.
 */
package cn.alveria.data.store;

import android.text.TextUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * 实体表资源
 */
public class ItemRepository<T> {
    private CompositeDisposable disposables = new CompositeDisposable();
    private KeyResolver<T> keyResolver;
    private BehaviorSubject<T> subject = BehaviorSubject.create();

    public ItemRepository(Observable<ValueChange<T>> source, KeyResolver<T> keyResolver) {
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

            // Errors and completion from the source are ignored, and the subject keeps its last
            // value.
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
        T oldValue = subject.getValue();
        if (oldValue == null) {
            return;
        }
        T newValue = change.getValue();
        if (newValue == null) {
            return;
        }
        String oldKey = keyResolver.keyOf(oldValue);
        String newKey = keyResolver.keyOf(newValue);
        // Example: if the held item has key "a1", a change for "a2" is dropped and only another
        // "a1" value replaces it.
        if (!TextUtils.equals(oldKey, newKey)) {
            return;
        }
        subject.onNext(newValue);
    }

    public BehaviorSubject<T> getSubject() {
        return subject;
    }
}
