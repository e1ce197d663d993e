package cn.alveria.di;

import cn.alveria.module.settings.SetNotificationActivity;

/**
 * Subcomponent for SetNotificationActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SetNotificationActivityInjection {

    public interface Subcomponent extends b.a.b_2<SetNotificationActivity> {
        abstract class Builder extends b.a.b_2.a_2<SetNotificationActivity> {

        }
    }
}
