package cn.alveria.data.bus;

import rx.subjects.Subject;

/**
 * An event bus of one event type: publishers call onNext on the subject, listeners subscribe to it.
 */
public interface Bus<T> {
    Subject<T, T> get();
}
