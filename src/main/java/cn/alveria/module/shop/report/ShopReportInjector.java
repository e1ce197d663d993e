/*
 * Gives a ShopReportActivity its shop and account repositories by writing straight into its
 * fields, one static method for each field.
 */
package cn.alveria.module.shop.report;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;

public final class ShopReportInjector {
  public static void injectShopRepository(ShopReportActivity instance, ShopRepository shopRepository) {
    // The field must be visible from this package; a null repository is stored as it is, with no
    // check.
    instance.shopRepository = shopRepository;
  }

  public static void injectAccountRepository(ShopReportActivity instance, SourceProvider accountRepository) {
    instance.accountRepository = accountRepository;
  }
}
