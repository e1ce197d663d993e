/*
 * Ordered lifecycle stages emitted by the activity and fragment and handled by presenters.
 */
package cn.alveria.component.lifecycle;

import android.support.annotation.Keep;

@Keep
public enum LifecycleEvent {
    ON_INIT,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
}
