package cn.alveria.component.lifecycle;

import android.support.v4.app.Fragment;

import j.e_2;

/**
 * Fragment生命周期
 */

public class LifecycleFragment extends Fragment implements LifecycleProvider, com.f.a.a_2 {

    private final j.h.a_2<LifecycleEvent> lifecycleSubject = j.h.a_2.j();
    private volatile boolean initialized = false;
    private volatile boolean pendingStart = false;
    private volatile boolean pendingResume = false;

    @Override
    public com.f.a.b_2 c(Object untilEvent) {
        return bindUntilEvent((LifecycleEvent) untilEvent);
    }

    @Override
    public e_2<LifecycleEvent> i() {
        return lifecycleSubject.e();
    }

    public <T> com.f.a.b_2<T> bindUntilEvent(LifecycleEvent event) {
        return com.f.a.c_2.a(lifecycleSubject, event);
    }

    /**
     * Fragments shown in pagers use the visible hint. Resume and pause follow visibility only once
     * init has happened; until then, becoming visible triggers init instead.
     */
    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (initialized) {
            if (isVisibleToUser) {
                lifecycleSubject.a(LifecycleEvent.ON_RESUME);
                onLifecycleResume();
            } else {
                lifecycleSubject.a(LifecycleEvent.ON_PAUSE);
                onLifecyclePause();
            }
        }
        if (!initialized && isVisible()) {
            dispatchInit();
        }
    }

    // Emits ON_INIT, then replays a start/resume that arrived before initialization
    private void dispatchInit() {
        lifecycleSubject.a(LifecycleEvent.ON_INIT);
        onLifecycleInit();
        // The flag is set before the replay so that the callbacks run as an initialized fragment.
        initialized = true;
        if (pendingStart) {
            lifecycleSubject.a(LifecycleEvent.ON_START);
            onLifecycleStart();
            pendingStart = false;
        }
        if (pendingResume) {
            lifecycleSubject.a(LifecycleEvent.ON_RESUME);
            onLifecycleResume();
            pendingResume = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // A fragment whose hint is already visible at start inits here. Otherwise the start is
        // held in pendingStart until the fragment becomes visible.
        if (!initialized && getUserVisibleHint()) {
            dispatchInit();
        }
        if (!initialized) {
            pendingStart = true;
        } else if (getUserVisibleHint()) {
            lifecycleSubject.a(LifecycleEvent.ON_START);
            onLifecycleStart();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!initialized) {
            pendingResume = true;
        } else if (getUserVisibleHint()) {
            lifecycleSubject.a(LifecycleEvent.ON_RESUME);
            onLifecycleResume();
        }
    }

    @Override
    public final void onPause() {
        if (!initialized) {
            // A pause before init cancels the queued resume, so it is not replayed later.
            pendingResume = false;
        } else if (getUserVisibleHint()) {
            lifecycleSubject.a(LifecycleEvent.ON_PAUSE);
            onLifecyclePause();
        }
        super.onPause();
    }

    @Override
    public final void onStop() {
        if (!initialized) {
            // A stop before init cancels the queued start.
            pendingStart = false;
        } else {
            lifecycleSubject.a(LifecycleEvent.ON_STOP);
            onLifecycleStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Clearing the flag means a recreated view goes through init again. ON_DESTROY is tied to
        // the view, not the fragment.
        initialized = false;
        lifecycleSubject.a(LifecycleEvent.ON_DESTROY);
        super.onDestroyView();
    }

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
    public com.f.a.a_2<LifecycleEvent> provideLifecycle() {
        return this;
    }

}
