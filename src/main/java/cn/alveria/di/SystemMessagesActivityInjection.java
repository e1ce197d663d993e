package cn.alveria.di;

import cn.alveria.module.message.view.SystemMessagesActivity;

/**
 * Subcomponent for SystemMessagesActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class SystemMessagesActivityInjection {

    public interface Subcomponent extends b.a.b_2<SystemMessagesActivity> {
        abstract class Builder extends b.a.b_2.a_2<SystemMessagesActivity> {

        }
    }
}
