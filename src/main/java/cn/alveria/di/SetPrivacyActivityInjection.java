package cn.alveria.di;

import cn.alveria.module.settings.SetPrivacyActivity;

/**
 * Subcomponent for SetPrivacyActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SetPrivacyActivityInjection {

    public interface Subcomponent extends b.a.b_2<SetPrivacyActivity> {
        abstract class PrivacyComponentBuilder extends b.a.b_2.a_2<SetPrivacyActivity> {

        }
    }
}
