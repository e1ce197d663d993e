package cn.alveria.component.lifecycle;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import j.e_2;

/**
 * Activity生命周期
 */

public class LifecycleActivity extends AppCompatActivity implements LifecycleProvider, com.f.a.a_2 {

    /**
     * The subject is created once per activity and emits each callback as a LifecycleEvent.
     * bindUntilEvent ties work to a later event on it.
     */
    private final j.h.a_2<LifecycleEvent> lifecycleSubject = j.h.a_2.j();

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleSubject.a(LifecycleEvent.ON_INIT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        lifecycleSubject.a(LifecycleEvent.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleSubject.a(LifecycleEvent.ON_RESUME);
    }

    @Override
    protected void onPause() {
        // Pause, stop and destroy are emitted before the super call, so subscribers can react
        // while the activity is still in its earlier state. Init, start and resume are emitted
        // after super.
        lifecycleSubject.a(LifecycleEvent.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        lifecycleSubject.a(LifecycleEvent.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        lifecycleSubject.a(LifecycleEvent.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public com.f.a.a_2<LifecycleEvent> provideLifecycle() {
        return this;
    }

}
