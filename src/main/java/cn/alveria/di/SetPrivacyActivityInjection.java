package cn.alveria.di;

import cn.alveria.module.settings.SetPrivacyActivity;

/**
 * Subcomponent for SetPrivacyActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SetPrivacyActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SetPrivacyActivity> {
        abstract class PrivacyComponentBuilder extends dagger.android.AndroidInjector.Builder<SetPrivacyActivity> {

        }
    }
}
