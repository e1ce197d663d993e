/*
 * Publishes the Activity's Android lifecycle as LifecycleEvent values through one BehaviorSubject,
 * so RxLifecycle transformers and presenters can follow it. Each overridden callback pushes its
 * event into the subject, bindUntilEvent builds transformers over that same subject, and
 * provideLifecycle hands the activity itself to a presenter.
 */
package cn.alveria.component.lifecycle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import rx.Observable;

/**
 * Activity生命周期
 */

public class LifecycleActivity extends AppCompatActivity implements LifecycleProvider, com.trello.rxlifecycle.LifecycleProvider {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a presenter that
     * subscribes after onResume still receives ON_RESUME at once.
     */
    private final rx.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();

    @Override
    public com.trello.rxlifecycle.LifecycleTransformer bindUntilEvent(Object untilEvent) {
        // An argument that is not a LifecycleEvent fails this cast with ClassCastException.
        return bindUntilEvent((LifecycleEvent) untilEvent);
    }

    @Override
    public Observable<LifecycleEvent> lifecycle() {
        return lifecycleSubject.asObservable();
    }

    public <T> com.trello.rxlifecycle.LifecycleTransformer<T> bindUntilEvent(LifecycleEvent event) {
        return com.trello.rxlifecycle.RxLifecycle.bindUntilEvent(lifecycleSubject, event);
    }

    /**
     * Work bound to the lifecycle ends at ON_DESTROY.
     */
    @Override
    public com.trello.rxlifecycle.LifecycleTransformer bindToLifecycle() {
        return bindUntilEvent(LifecycleEvent.ON_DESTROY);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set-up events are emitted after the super call, so subscribers react once the activity
        // has entered that state.
        lifecycleSubject.onNext(LifecycleEvent.ON_INIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.onNext(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.onNext(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Tear-down events are emitted before the super call, so bound streams end and presenters
        // react while the activity is still in its previous state.
        lifecycleSubject.onNext(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.onNext(LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.onNext(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public com.trello.rxlifecycle.LifecycleProvider<LifecycleEvent> provideLifecycle() {
        // The activity is its own RxLifecycle provider, so a presenter binds to the same subject
        // these callbacks feed.
        return this;
    }

}
