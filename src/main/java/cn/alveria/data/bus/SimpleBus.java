package cn.alveria.data.bus;

import rx.subjects.PublishSubject;
import rx.subjects.Subject;

/**
 * Bus on one PublishSubject: listeners get the events posted after they subscribe.
 */
public class SimpleBus<T> implements Bus<T> {
    private final PublishSubject<T> subject = PublishSubject.create();

    @Override
    public Subject<T, T> get() {
        return subject;
    }
}
