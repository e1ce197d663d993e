package cn.alveria.component.lifecycle;

/**
 * Implemented by views whose lifecycle a LifecyclePresenter should follow.
 */
public interface LifecycleProvider {

    /**
     * 生命周期
     *
     * @return lifecycle
     */
    com.f.a.a_2<LifecycleEvent> provideLifecycle();
}
