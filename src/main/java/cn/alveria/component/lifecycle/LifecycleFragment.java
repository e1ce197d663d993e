/*
 * Turns Fragment callbacks plus the user-visible hint into LifecycleEvents, so bound work follows
 * what the user actually sees, such as pages in a pager. ON_INIT waits until the fragment is first
 * visible; start and resume calls that arrive earlier are recorded in pendingStart and
 * pendingResume and replayed by dispatchInit. Once initialized, hint changes emit ON_RESUME or
 * ON_PAUSE, and onDestroyView emits ON_DESTROY and resets, so a recreated view starts again from
 * ON_INIT. The Android callbacks are final, so subclasses hook in through the onLifecycle methods.
 */
package cn.alveria.component.lifecycle;

import android.support.v4.app.Fragment;

import rx.Observable;

/**
 * Fragment生命周期
 */

public class LifecycleFragment extends Fragment implements LifecycleProvider, com.trello.rxlifecycle.LifecycleProvider {

    private final rx.subjects.BehaviorSubject<LifecycleEvent> lifecycleSubject = rx.subjects.BehaviorSubject.create();
    /**
     * True from the first ON_INIT until onDestroyView; every emission except ON_INIT and
     * ON_DESTROY depends on it.
     */
    private volatile boolean initialized = false;
    private volatile boolean pendingStart = false;
    private volatile boolean pendingResume = false;

    @Override
    public com.trello.rxlifecycle.LifecycleTransformer bindUntilEvent(Object untilEvent) {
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
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (initialized) {
            if (isVisibleToUser) {
                lifecycleSubject.onNext(LifecycleEvent.ON_RESUME);
                onLifecycleResume();
            } else {
                lifecycleSubject.onNext(LifecycleEvent.ON_PAUSE);
                onLifecyclePause();
            }
        }
        // isVisible() needs the fragment added, shown and with an attached view, so a hint set
        // before the view exists does not initialize and onStart covers that case. Example: an
        // offscreen pager page has hint false, so onStart sets pendingStart and onResume sets
        // pendingResume; when the user swipes to it, this call runs dispatchInit, which emits
        // ON_INIT, ON_START, ON_RESUME in that order.
        if (!initialized && isVisibleToUser && isVisible()) {
            dispatchInit();
        }
    }

    // Emits ON_INIT, then replays a start/resume that arrived before initialization
    private void dispatchInit() {
        lifecycleSubject.onNext(LifecycleEvent.ON_INIT);
        onLifecycleInit();
        initialized = true;
        if (pendingStart) {
            lifecycleSubject.onNext(LifecycleEvent.ON_START);
            onLifecycleStart();
            // Pending flags are cleared once replayed so they do not replay again at a later
            // initialization.
            pendingStart = false;
        }
        if (pendingResume) {
            lifecycleSubject.onNext(LifecycleEvent.ON_RESUME);
            onLifecycleResume();
            pendingResume = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // When dispatchInit runs here, pendingStart is still false, so control falls to the else
        // branch below and ON_START follows ON_INIT in this same call.
        if (!initialized && getUserVisibleHint()) {
            dispatchInit();
        }
        if (!initialized) {
            pendingStart = true;
        } else if (getUserVisibleHint()) {
            lifecycleSubject.onNext(LifecycleEvent.ON_START);
            onLifecycleStart();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!initialized) {
            pendingResume = true;
        } else if (getUserVisibleHint()) {
            lifecycleSubject.onNext(LifecycleEvent.ON_RESUME);
            onLifecycleResume();
        }
    }

    @Override
    public final void onPause() {
        if (!initialized) {
            // Drops a recorded resume, so a fragment paused before it was ever visible does not
            // replay ON_RESUME when first shown.
            pendingResume = false;
        } else if (getUserVisibleHint()) {
            lifecycleSubject.onNext(LifecycleEvent.ON_PAUSE);
            onLifecyclePause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        if (!initialized) {
            // Drops a recorded start for the same reason.
            pendingStart = false;
        } else {
            // ON_STOP is emitted whatever the visibility hint, unlike start, resume and pause.
            lifecycleSubject.onNext(LifecycleEvent.ON_STOP);
            onLifecycleStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // ON_DESTROY is tied to the view rather than the fragment; clearing initialized makes a
        // recreated view go through ON_INIT again, while the subject keeps running.
        initialized = false;
        lifecycleSubject.onNext(LifecycleEvent.ON_DESTROY);
        super.onDestroyView();
    }

    /**
     * Empty hooks, each called just after its event is emitted; there is no hook for ON_DESTROY.
     */
    public void onLifecycleInit() {
    }

    public void onLifecycleStart() {
    }

    public void onLifecycleResume() {
    }

    public void onLifecyclePause() {
    }

    public void onLifecycleStop() {
    }

    @Override
    public com.trello.rxlifecycle.LifecycleProvider<LifecycleEvent> provideLifecycle() {
        return this;
    }

}
