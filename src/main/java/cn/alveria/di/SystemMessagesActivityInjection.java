package cn.alveria.di;

import cn.alveria.module.message.view.SystemMessagesActivity;

/**
 * Subcomponent for SystemMessagesActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SystemMessagesActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SystemMessagesActivity> {
        abstract class Builder extends dagger.android.AndroidInjector.Builder<SystemMessagesActivity> {

        }
    }
}
