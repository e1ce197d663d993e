package cn.alveria.di;

import cn.alveria.module.user.view.UserHomePageActivity;

/**
 * Subcomponent for UserHomePageActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class UserHomePageActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<UserHomePageActivity> {
        abstract class UserHomePageComponentBuilder extends dagger.android.AndroidInjector.Builder<UserHomePageActivity> {

        }
    }
}
