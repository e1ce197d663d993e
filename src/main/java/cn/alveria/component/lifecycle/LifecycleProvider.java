/*
 * Lets a view hand its RxLifecycle provider to a presenter's setView.
 */
package cn.alveria.component.lifecycle;

public interface LifecycleProvider {

    /**
     * 生命周期
     *
     * @return lifecycle
     */
    com.trello.rxlifecycle.LifecycleProvider<LifecycleEvent> provideLifecycle();
}
