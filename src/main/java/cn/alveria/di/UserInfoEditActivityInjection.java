package cn.alveria.di;

import cn.alveria.module.mine.UserInfoEditActivity;

/**
 * Subcomponent for UserInfoEditActivity; the builder adds nothing to b.a.b_2.a_2.
 */
public abstract class UserInfoEditActivityInjection {

    public interface Subcomponent extends b.a.b_2<UserInfoEditActivity> {
        abstract class UserInfoEditComponentBuilder extends b.a.b_2.a_2<UserInfoEditActivity> {

        }
    }
}
