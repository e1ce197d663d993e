/*
 * Injection helpers for ShopUsersCardActivity. They assign the view model factory and the private
 * chat presenter straight into the activity's fields, so those fields must be reachable from this
 * package.
 */
package cn.alveria.module.shop.users;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.module.im.presenter.PrivateChatPresenter;

public final class ShopUsersCardActivityMembersInjector {
  public static void injectViewModelFactory(ShopUsersCardActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectPresenter(ShopUsersCardActivity instance,
      PrivateChatPresenter presenter) {
    instance.chatPresenter = presenter;
  }
}
