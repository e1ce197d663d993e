package cn.alveria.module.base;

/**
 * Fragment base for pager pages: onLazyLoad runs once, the first time the page is shown, and
 * onVisible each time it becomes visible again.
 */
public abstract class BaseFragment2 extends ImageLoaderBaseFragment {

    @Override
    public void onLifecycleInit() {
        super.onLifecycleInit();
        onLazyLoad();
    }

    @Override
    public void onLifecycleResume() {
        super.onLifecycleResume();
        onVisible();
    }

    public void onLazyLoad() {
    }

    public void onVisible() {
    }
}
