package cn.alveria.di;

import cn.alveria.module.user.view.SelfHomePageActivity;

/**
 * Subcomponent for SelfHomePageActivity; the nested builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SelfHomePageActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SelfHomePageActivity> {
        abstract class SelfHomePageComponentBuilder extends dagger.android.AndroidInjector.Builder<SelfHomePageActivity> {}
    }

}
