package cn.alveria.di;

import cn.alveria.module.settings.SetNotificationActivity;

/**
 * Subcomponent for SetNotificationActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SetNotificationActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SetNotificationActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<SetNotificationActivity> {

        }
    }
}
