/*
 * Static setters that place a shop repository, a user source and a toast helper into
 * SiteCorrectActivity's fields, one field per call, overwriting any value already set.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ToastHelper;

public final class SiteCorrectActivityInjector {
  public static void injectShopRepository(SiteCorrectActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void injectUserRepository(SiteCorrectActivity instance, SourceProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectToaster(SiteCorrectActivity instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
