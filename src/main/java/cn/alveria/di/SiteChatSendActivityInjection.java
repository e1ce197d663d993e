package cn.alveria.di;

import cn.alveria.module.shop.SiteChatSendActivity;

/**
 * Subcomponent for SiteChatSendActivity; the builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class SiteChatSendActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<SiteChatSendActivity> {
        abstract class SiteChatSendSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<SiteChatSendActivity> {

        }
    }
}
