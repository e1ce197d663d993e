/*
 * Builds BootViewModel instances for dependency injection by resolving the account, shop and
 * privacy providers on each call. Because the view model's constructor starts its config request,
 * boot timer and ad request, every get or newInstance call begins a new boot sequence.
 */
package cn.alveria.module.login.boot;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.privacy.PrivacyAgreement;
import javax.inject.Provider;

public final class BootViewModelFactory implements dagger.internal.Factory<BootViewModel> {
  private final Provider<AccountRepositoryImpl> configRepositoryProvider;

  private final Provider<ShopRepository> adRepositoryProvider;

  private final Provider<PrivacyAgreement> privacyManagerProvider;

  public BootViewModelFactory(Provider<AccountRepositoryImpl> configRepositoryProvider,
                              Provider<ShopRepository> adRepositoryProvider, Provider<PrivacyAgreement> privacyManagerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  /**
   * Delegates to newInstance, so each call brings a fresh view model and fresh provider lookups.
   */
  public BootViewModel get() {
    return newInstance(configRepositoryProvider, adRepositoryProvider, privacyManagerProvider);
  }

  public static BootViewModel newInstance(Provider<AccountRepositoryImpl> configRepositoryProvider,
                                          Provider<ShopRepository> adRepositoryProvider, Provider<PrivacyAgreement> privacyManagerProvider) {
    // Each provider is asked for its instance here, at construction time, not earlier.
    return new BootViewModel(configRepositoryProvider.get(), adRepositoryProvider.get(), privacyManagerProvider.get());
  }

  /**
   * Static entry point that only stores the providers; nothing is resolved until get is called.
   */
  public static BootViewModelFactory create(
      Provider<AccountRepositoryImpl> configRepositoryProvider, Provider<ShopRepository> adRepositoryProvider, Provider<PrivacyAgreement> privacyManagerProvider) {
    return new BootViewModelFactory(configRepositoryProvider, adRepositoryProvider, privacyManagerProvider);
  }
}
