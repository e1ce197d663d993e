/*
 * Static setters that assign a shop repository, a user source and a toast helper into the fields
 * of SiteCorrectOtherReasonActivity; each setter touches exactly one field and replaces whatever
 * it held.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ToastHelper;

public final class SiteCorrectOtherReasonActivityInjector {
  public static void injectShopRepository(SiteCorrectOtherReasonActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void injectUserRepository(SiteCorrectOtherReasonActivity instance, SourceProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectToaster(SiteCorrectOtherReasonActivity instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
