/*
 * Exposes the app's foreground state as a current value and as a stream of changes.
 */
package cn.alveria.util.lifecycle;

import io.reactivex.Observable;

public interface ForegroundState {
    Observable<Boolean> getForegroundObservable();

    boolean isForeground();
}
