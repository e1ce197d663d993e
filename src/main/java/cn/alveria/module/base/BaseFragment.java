package cn.alveria.module.base;

/**
 * Fragment base with the lazily created image loader (ImageLoaderBaseFragment) and the lifecycle
 * binding of LifecycleFragment.
 */
public abstract class BaseFragment extends ImageLoaderBaseFragment {

}
