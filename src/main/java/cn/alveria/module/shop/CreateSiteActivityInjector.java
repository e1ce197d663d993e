/*
 * Static setters that assign a shop repository, an account source and a toast helper into the
 * matching fields of a CreateSiteActivity; each call writes one field and replaces any earlier
 * value.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.util.ToastHelper;

public final class CreateSiteActivityInjector {
  public static void injectShopRepository(CreateSiteActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void injectAccountRepository(CreateSiteActivity instance, SourceProvider accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void injectToaster(CreateSiteActivity instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }
}
