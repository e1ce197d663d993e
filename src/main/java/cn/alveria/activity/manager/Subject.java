/*
 * Keeps a list of observers of type T that subclasses notify by reading the protected list.
 * attach, detach and detachAll lock on the list itself, so subclasses iterating it should lock on
 * it as well.
 */
package cn.alveria.activity.manager;

import java.util.ArrayList;

public abstract class Subject<T> {
    protected final ArrayList<T> observers = new ArrayList<T>();

    public void attach(T listener) {

        if (listener == null) {
            // Null observers, and observers already attached by equals, throw IllegalAccessError,
            // so each observer appears at most once.
            throw new IllegalAccessError("The observer is null.");
        }

        synchronized (observers) {
            if (observers.contains(listener)) {
                throw new IllegalAccessError("Observer " + listener
                        + " is already attached.");
            }

            observers.add(listener);
        }
    }

    public void detach(T listener) {
        // Perform the detachment.
        if (listener == null) {
            throw new IllegalAccessError("The observer is null.");
        }

        synchronized (observers) {
            int index = observers.indexOf(listener);

            // Detaching an observer that is not attached throws rather than being ignored.
            if (index == -1) {
                throw new IllegalAccessError("Observer " + listener
                        + " was not attached.");
            }

            observers.remove(listener);
        }
    }

    /**
     * Detach all attached observers.
     */
    public void detachAll() {
        // Perform the detachment.
        synchronized (observers) {
            observers.clear();
        }
    }
}
