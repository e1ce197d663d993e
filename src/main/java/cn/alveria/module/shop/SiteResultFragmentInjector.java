/*
 * Static setter that assigns a shop repository into SiteResultFragment's siteRepository field,
 * which loadSites calls into.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.shop2.ShopRepository;

public final class SiteResultFragmentInjector {
  public static void injectSiteRepository(SiteResultFragment instance, ShopRepository siteRepository) {
    instance.siteRepository = siteRepository;
  }
}
