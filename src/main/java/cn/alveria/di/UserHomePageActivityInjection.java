package cn.alveria.di;

import cn.alveria.module.user.view.UserHomePageActivity;

/**
 * Subcomponent for UserHomePageActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class UserHomePageActivityInjection {

    public interface Subcomponent extends b.a.b_2<UserHomePageActivity> {
        abstract class UserHomePageComponentBuilder extends b.a.b_2.a_2<UserHomePageActivity> {

        }
    }
}
