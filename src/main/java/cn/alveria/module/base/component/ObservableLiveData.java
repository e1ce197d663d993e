package cn.alveria.module.base.component;

import android.arch.lifecycle.LiveData;

import d.a.Observer;
import d.a.b.Disposable;
import d.a.f_2;

import java.util.concurrent.atomic.AtomicReference;

public class ObservableLiveData {

    /**
     * Subscribes through b() and disposes through c(), so the upstream subscription follows this
     * LiveData's override hooks.
     */
    public static <T> LiveData<T> fromObservable(f_2<T> observable) {
        return new LazyLiveData<>(observable);
    }

    /**
     * Subscribes at construction, before any observer exists. The subscription is dropped only in
     * c().
     */
    public static <T> LiveData<T> fromObservableLazy(f_2<T> observable) {
        return new EagerLiveData<>(observable);
    }

    private static class LazyLiveData<T> extends LiveData<T> {
        private final f_2<T> source;
        private final AtomicReference<Disposable> disposable;

        LazyLiveData(f_2<T> observable) {
            this.source = observable;
            this.disposable = new AtomicReference<>();
        }

        /**
         * Each call subscribes again. The new Disposable overwrites the stored one.
         */
        @Override
        protected void b() {
            super.b();
            source.b(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.set(d);
                }

                @Override
                public void onNext(T t) {
                    LazyLiveData.this.a(t);
                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the reference on termination stops c() from disposing a
                    // subscription that has already finished.
                    disposable.getAndSet(null);
                }

                @Override
                public void onComplete() {
                    disposable.getAndSet(null);
                }
            });
        }

        @Override
        protected void c() {
            super.c();
            // getAndSet makes sure a given Disposable is disposed at most once.
            Disposable disposable = this.disposable.getAndSet(null);
            if (disposable != null) {
                disposable.a();
            }
        }
    }

    private static class EagerLiveData<T> extends LiveData<T> {
        private final AtomicReference<Disposable> disposable = new AtomicReference<>();

        /**
         * Values emitted before any observer arrives are still stored as the latest value.
         */
        EagerLiveData(f_2<T> observable) {
            observable.b(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.set(d);
                }

                @Override
                public void onNext(T t) {
                    EagerLiveData.this.a(t);
                }

                @Override
                public void onError(Throwable e) {
                    disposable.getAndSet(null);
                }

                @Override
                public void onComplete() {
                    disposable.getAndSet(null);
                }
            });
        }

        @Override
        protected void c() {
            super.c();
            // After this, the source is not subscribed again, so a later b() brings no new values.
            Disposable disposable = this.disposable.getAndSet(null);
            if (disposable != null) {
                disposable.a();
            }
        }
    }
}
