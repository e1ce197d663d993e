package cn.alveria.di;

import cn.alveria.module.settings.ThirdPartyBindActivity;

/**
 * Subcomponent for ThirdPartyBindActivity; the nested builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class ThirdPartyBindActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ThirdPartyBindActivity> {
        abstract class ThirdPartyBindComponentBuilder extends dagger.android.AndroidInjector.Builder<ThirdPartyBindActivity> {

        }
    }
}
