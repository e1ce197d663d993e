/*
 * In-memory DataStore backed by an ArrayMap that emits a ValueChange on a PublishSubject for every
 * put and remove; subscribers see only changes made after they subscribe.
 */
package cn.alveria.data.store;

import android.support.v4.util.ArrayMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * 内存存储
 */
public class MemoryStore<T> implements DataStore<T> {
    private PublishSubject<ValueChange<T>> subject = PublishSubject.create();
    private ArrayMap<String, T> cache = new ArrayMap<>();

    @Override
    public void put(String key, T value) {
        cache.put(key, value);
        subject.onNext(new ValueChange<>(0, value));
    }

    @Override
    public void remove(String key) {
        T value = cache.remove(key);
        // Removing a missing key still emits a change, with a null value, which both repositories
        // ignore.
        subject.onNext(new ValueChange<>(1, value));
    }

    @Override
    public T get(String key) {
        return cache.get(key);
    }

    @Override
    public Observable<ValueChange<T>> observe() {
        return subject;
    }
}
