/*
 * Declares the dagger-android injector subcomponent and its builder that supply LoginActivity with
 * its dependencies.
 */
package cn.alveria.injection;

import cn.alveria.module.login.view.LoginActivity;

public abstract class LoginInjector {

    public interface LoginSubcomponent extends dagger.android.AndroidInjector<LoginActivity> {
        abstract class LoginSubcomponentBuilder extends dagger.android.AndroidInjector.Builder<LoginActivity> {}
    }
}
