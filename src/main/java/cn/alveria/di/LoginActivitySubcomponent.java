package cn.alveria.di;

import cn.alveria.module.login.view.UserInfoFragment;
import dagger.android.AndroidInjector;

/** @see UserInfoFragment */
public abstract class LoginActivitySubcomponent {

  /** An {@link AndroidInjector} for {@link UserInfoFragment}. */
  public interface Injector extends AndroidInjector<UserInfoFragment> {
    /**
     * Builder for the UserInfoFragment injector, despite the LoginActivity name of the enclosing
     * class.
     */
    abstract class Builder extends AndroidInjector.Builder<UserInfoFragment> {}
  }
}
