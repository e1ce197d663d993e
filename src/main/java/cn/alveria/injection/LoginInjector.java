package cn.alveria.injection;

import cn.alveria.module.login.view.LoginActivity;

public abstract class LoginInjector {

    /**
     * Subcomponent that injects LoginActivity; its builder is declared nested so it binds to this
     * type.
     */
    public interface LoginSubcomponent extends b.a.b_2<LoginActivity> {
        abstract class LoginSubcomponentBuilder extends b.a.b_2.a_2<LoginActivity> {}
    }
}
