package cn.alveria.di;

import cn.alveria.module.settings.ThirdPartyBindActivity;

/**
 * Subcomponent for ThirdPartyBindActivity; the nested builder adds nothing to b.a.b_2.a_2.
 */
public abstract class ThirdPartyBindActivityInjection {

    public interface Subcomponent extends b.a.b_2<ThirdPartyBindActivity> {
        abstract class ThirdPartyBindComponentBuilder extends b.a.b_2.a_2<ThirdPartyBindActivity> {

        }
    }
}
