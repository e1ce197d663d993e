/*
 * Produces a ShopChatRepository through RepositoryProviders.provideShopChatRepository, giving it a
 * ShopAppStateMessageStore and a ShopRepository. The path is get() to provideInstance, which
 * resolves both providers, then to proxyProvideShopChatRepository, which calls the provider method
 * and checks its result. The static entry points let other generated code build the repository
 * from providers or from ready values without creating this factory.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.ShopChatRepository;
import cn.alveria.data.repository.chat.local.ShopAppStateMessageStore;
import cn.alveria.data.repository.shop2.ShopRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the RepositoryProviders.provideShopChatRepository binding; each get() calls the module method again.
 */
public final class ShopChatRepositoryFactory implements Factory<ShopChatRepository> {
  private final Provider<ShopAppStateMessageStore> shopAppStateMessageStoreProvider;

  private final Provider<ShopRepository> shopRepositoryProvider;

  public ShopChatRepositoryFactory(Provider<ShopAppStateMessageStore> shopAppStateMessageStoreProvider, Provider<ShopRepository> shopRepositoryProvider) {
    this.shopAppStateMessageStoreProvider = shopAppStateMessageStoreProvider;
    this.shopRepositoryProvider = shopRepositoryProvider;
  }

  @Override
  public ShopChatRepository get() {
    return provideInstance(shopAppStateMessageStoreProvider, shopRepositoryProvider);
  }

  public static ShopChatRepository provideInstance(Provider<ShopAppStateMessageStore> shopAppStateMessageStoreProvider, Provider<ShopRepository> shopRepositoryProvider) {
    // The message store is resolved before the shop repository, matching the parameter order of
    // the provider method.
    return proxyProvideShopChatRepository(shopAppStateMessageStoreProvider.get(), shopRepositoryProvider.get());
  }

  public static ShopChatRepositoryFactory create(Provider<ShopAppStateMessageStore> shopAppStateMessageStoreProvider, Provider<ShopRepository> shopRepositoryProvider) {
    return new ShopChatRepositoryFactory(shopAppStateMessageStoreProvider, shopRepositoryProvider);
  }

  public static ShopChatRepository proxyProvideShopChatRepository(ShopAppStateMessageStore shopAppStateMessageStore, ShopRepository shopRepository) {
    // If provideShopChatRepository returns null, this throws a NullPointerException with the fixed
    // message, so injection sites never receive null.
    return Preconditions.checkNotNull(RepositoryProviders.provideShopChatRepository(shopAppStateMessageStore, shopRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
