package cn.alveria.module.base.component;

/**
 * The name the topic view models use for ObservableLiveData's fromObservable/fromObservableLazy.
 */
public class LiveDataUtils extends ObservableLiveData {
}
