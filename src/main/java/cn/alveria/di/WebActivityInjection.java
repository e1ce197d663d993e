package cn.alveria.di;

import cn.alveria.module.web.view.WebActivity;

/**
 * Subcomponent for WebActivity; its builder extends dagger.android.AndroidInjector.Builder unchanged.
 */
public abstract class WebActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<WebActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<WebActivity> {

        }
    }
}
