package cn.alveria.module.shop.users;

import android.arch.lifecycle.s;

/**
 * Sets the factory field directly, so it must run before the activity reads it.
 */
public final class ShopUsersMembersInjector {
  public static void injectViewModelFactory(ShopUsersActivity instance,
      s.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
