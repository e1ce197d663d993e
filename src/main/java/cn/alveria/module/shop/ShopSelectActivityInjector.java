/*
 * Static setter that stores a shop repository in ShopSelectActivity's shopRepository field,
 * replacing any earlier value.
 */
package cn.alveria.module.shop;

import cn.alveria.data.repository.shop2.ShopRepository;

public final class ShopSelectActivityInjector {
  public static void injectSiteRepository(ShopSelectActivity instance, ShopRepository siteRepository) {
    instance.shopRepository = siteRepository;
  }
}
