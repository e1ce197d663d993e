/*
 * Dagger-style factory that builds a ShopMyInfoViewModel from three providers. get() and
 * provideInstance construct a new instance on every call and read each provider once, so each call
 * also starts a new shop load in the ViewModel constructor. create is a static shorthand for the
 * constructor.
 */
package cn.alveria.business.chat;

import dagger.internal.Factory;

import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.shop2.ShopRepository;

import javax.inject.Provider;

public final class ShopMyInfoViewModelFactory implements Factory<ShopMyInfoViewModel> {
  private final Provider<String> shopIdProvider;

  private final Provider<ShopChatRepository> chatRepositoryProvider;

  private final Provider<ShopRepository> shopRepositoryProvider;

  public ShopMyInfoViewModelFactory(
      Provider<String> shopIdProvider,
      Provider<ShopChatRepository> chatRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider) {
    this.shopIdProvider = shopIdProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  @Override
  public ShopMyInfoViewModel get() {
    return provideInstance(shopIdProvider, chatRepositoryProvider, shopRepositoryProvider);
  }

  public static ShopMyInfoViewModel provideInstance(
      Provider<String> shopIdProvider,
      Provider<ShopChatRepository> chatRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider) {
    // Provider order matches the ViewModel constructor: shop id, chat repository, shop repository.
    return new ShopMyInfoViewModel(
        shopIdProvider.get(), chatRepositoryProvider.get(), shopRepositoryProvider.get());
  }

  public static ShopMyInfoViewModelFactory create(
      Provider<String> shopIdProvider,
      Provider<ShopChatRepository> chatRepositoryProvider,
      Provider<ShopRepository> shopRepositoryProvider) {
    return new ShopMyInfoViewModelFactory(
        shopIdProvider, chatRepositoryProvider, shopRepositoryProvider);
  }
}
