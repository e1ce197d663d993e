package cn.alveria.di;

import cn.alveria.module.mine.UserInfoEditActivity;

/**
 * Subcomponent for UserInfoEditActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class UserInfoEditActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<UserInfoEditActivity> {
        abstract class UserInfoEditComponentBuilder extends dagger.android.AndroidInjector.Builder<UserInfoEditActivity> {

        }
    }
}
