/*
 * Static setters that fill ShopActionsFragment's view model factory, network status and toast
 * helper fields. The view model factory must be set before the fragment's onCreate, which passes
 * it to ViewModelProviders.
 */
package cn.alveria.module.shop.share;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.util.ToastHelper;
import cn.alveria.util.network.NetworkStatus;

public final class ShopActionsFragment_MembersInjector {
  public static void injectViewModelFactory(ShopActionsFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectNetworkStatus(ShopActionsFragment instance, NetworkStatus networkStatus) {
    instance.networkStatus = networkStatus;
  }

  public static void injectToaster(ShopActionsFragment instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
