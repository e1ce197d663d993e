package cn.alveria.di;

import cn.alveria.module.shop.SiteChatSendActivity;

/**
 * Subcomponent for SiteChatSendActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SiteChatSendActivityInjection {

    public interface Subcomponent extends b.a.b_2<SiteChatSendActivity> {
        abstract class SiteChatSendSubcomponentBuilder extends b.a.b_2.a_2<SiteChatSendActivity> {

        }
    }
}
