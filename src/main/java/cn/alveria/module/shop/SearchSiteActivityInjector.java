package cn.alveria.module.shop;

import cn.alveria.data.repository.shop2.ShopRepository;

/**
 * Static setter that assigns the shop repository into the activity's shopRepository field.
 */
public final class SearchSiteActivityInjector {
  public static void injectSiteRepository(SearchSiteActivity instance, ShopRepository siteRepository) {
    instance.shopRepository = siteRepository;
  }
}
