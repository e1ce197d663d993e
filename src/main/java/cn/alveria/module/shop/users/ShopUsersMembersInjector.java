/*
 * Assigns the view model factory directly into ShopUsersActivity's field.
 */
package cn.alveria.module.shop.users;

import android.arch.lifecycle.ViewModelProvider;

public final class ShopUsersMembersInjector {
  public static void injectViewModelFactory(ShopUsersActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
