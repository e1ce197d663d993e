package cn.alveria.di;

import cn.alveria.module.post.view.SelectSiteActivity;

/**
 * Subcomponent for SelectSiteActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SelectSiteActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SelectSiteActivity> {
        abstract class SelectSiteSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<SelectSiteActivity> {}
    }

}
