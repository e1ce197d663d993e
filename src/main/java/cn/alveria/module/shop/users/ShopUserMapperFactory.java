/*
 * Supplies ShopUserMapper objects for dependency injection. There is one shared factory instance,
 * but get builds a new mapper on every call; the mapper has no fields to share.
 */
package cn.alveria.module.shop.users;

import dagger.internal.Factory;

/**
 * Factory for {@link cn.alveria.module.shop.users.ShopUserMapper}.
 */
public final class ShopUserMapperFactory implements Factory<ShopUserMapper> {
  private static final ShopUserMapperFactory INSTANCE = new ShopUserMapperFactory();

  @Override
  public ShopUserMapper get() {
    return newMapper();
  }

  public static ShopUserMapper newMapper() {
    return new ShopUserMapper();
  }

  public static ShopUserMapperFactory getInstance() {
    return INSTANCE;
  }
}
