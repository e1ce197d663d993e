package cn.alveria.di;

import cn.alveria.module.message.shopassistant.ShopAssistantActivity;

/**
 * Subcomponent for ShopAssistantActivity; the nested builder adds nothing to dagger.android.AndroidInjector.Builder.
 */
public abstract class ShopAssistantActivityInjection {

    public interface Subcomponent extends dagger.android.AndroidInjector<ShopAssistantActivity> {
        abstract class ShopAssistantSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<ShopAssistantActivity> {

        }
    }
}
