package cn.alveria.di;

import cn.alveria.module.message.shopassistant.ShopAssistantActivity;

/**
 * Subcomponent for ShopAssistantActivity; the nested builder adds nothing to b.a.b_2.a_2.
 */
public abstract class ShopAssistantActivityInjection {

    public interface Subcomponent extends b.a.b_2<ShopAssistantActivity> {
        abstract class ShopAssistantSubcomponentBuilder extends b.a.b_2.a_2<ShopAssistantActivity> {

        }
    }
}
