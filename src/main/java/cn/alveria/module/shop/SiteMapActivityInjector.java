/*
 * Static setter that stores a shop repository in the shopRepository field of SiteMapActivity's
 * nested SiteMapFragment.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.shop2.ShopRepository;

public final class SiteMapActivityInjector {
  public static void injectSiteRepository(SiteMapActivity.SiteMapFragment instance, ShopRepository siteRepository) {
    instance.shopRepository = siteRepository;
  }
}
