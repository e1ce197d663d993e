/*
 * Bridges RxJava Observables into LiveData in two ways. fromObservable's LiveData subscribes each
 * time it gains its first active observer and disposes when it loses the last, so one subscription
 * exists per active period. fromObservableLazy's LiveData subscribes once in its constructor,
 * keeps taking values while there are no observers, and stops for good after the first
 * onInactive(). Both push each item with setValue, which LiveData allows only on the main thread,
 * so the source must emit there.
 */
package cn.alveria.module.base.component;

import android.arch.lifecycle.LiveData;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public class ObservableLiveData {

    /**
     * Subscribes through onActive() and disposes through onInactive(), so the upstream subscription follows this
     * LiveData's override hooks.
     */
    public static <T> LiveData<T> fromObservable(Observable<T> observable) {
        return new LazyLiveData<>(observable);
    }

    /**
     * Subscribes at construction, before any observer exists. The subscription is dropped only in
     * onInactive().
     */
    public static <T> LiveData<T> fromObservableLazy(Observable<T> observable) {
        return new EagerLiveData<>(observable);
    }

    private static class LazyLiveData<T> extends LiveData<T> {
        private final Observable<T> source;
        /**
         * Holds the current subscription from onSubscribe until onInactive(); it is null when none
         * is live or the source has terminated.
         */
        private final AtomicReference<Disposable> disposable;

        LazyLiveData(Observable<T> observable) {
            this.source = observable;
            this.disposable = new AtomicReference<>();
        }

        @Override
        protected void onActive() {
            super.onActive();
            // A new subscription is made on every activation, so a cold Observable starts its
            // sequence over each time observers come back.
            source.subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.set(d);
                }

                @Override
                public void onNext(T t) {
                    LazyLiveData.this.setValue(t);
                }

                @Override
                public void onError(Throwable e) {
                    // Clearing the reference on termination stops onInactive() from disposing a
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
        protected void onInactive() {
            super.onInactive();
            // getAndSet(null) takes the reference and clears it in one step, so a second
            // onInactive() finds null and does not dispose twice.
            Disposable disposable = this.disposable.getAndSet(null);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }

    private static class EagerLiveData<T> extends LiveData<T> {
        private final AtomicReference<Disposable> disposable = new AtomicReference<>();

        EagerLiveData(Observable<T> observable) {
            observable.subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                    disposable.set(d);
                }

                @Override
                public void onNext(T t) {
                    // Items emitted before any observer is attached are still stored, and LiveData
                    // hands the latest one to the first observer that becomes active.
                    EagerLiveData.this.setValue(t);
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
        protected void onInactive() {
            super.onInactive();
            // After this, the source is not subscribed again, so a later onActive() brings no new values.
            Disposable disposable = this.disposable.getAndSet(null);
            if (disposable != null) {
                disposable.dispose();
            }
        }
    }
}
