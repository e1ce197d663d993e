/*
 * Tracks whether any activity of the app is started, through application-wide lifecycle callbacks.
 * When the count of started activities moves from 0 to 1 the app enters the foreground, and when
 * it moves from 1 to 0 the app leaves it. Each transition sets a flag and a LiveData value, and
 * emits on a subject. The flag stays false until the first activity starts.
 */
package cn.alveria.util.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class AppForegroundMonitor implements ForegroundState {

    private MutableLiveData<Boolean> foregroundLiveData = new MutableLiveData<>();
    /**
     * A PublishSubject replays nothing, so a new subscriber sees only later changes and must call
     * isForeground() for the current state.
     */
    private PublishSubject<Boolean> foregroundSubject = PublishSubject.create();

    private boolean foreground = false;

    public AppForegroundMonitor(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            // Counts the activities between onStart and onStop. Moving from one activity to
            // another keeps it above zero, because the new activity starts before the old one
            // stops.
            private int startedCount = 0;

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (startedCount == 0) {
                    onForegroundEntered();
                }
                startedCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                if (startedCount == 0) {
                    onForegroundExited();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    @Override
    public Observable<Boolean> getForegroundObservable() {
        return foregroundSubject;
    }

    @Override
    public boolean isForeground() {
        return foreground;
    }

    public void onForegroundEntered() {
        foreground = true;
        // setValue requires the main thread, which is where the lifecycle callbacks arrive.
        foregroundLiveData.setValue(true);
        foregroundSubject.onNext(true);
    }

    public void onForegroundExited() {
        foreground = false;
        foregroundLiveData.setValue(false);
        foregroundSubject.onNext(false);
    }
}
