package cn.alveria.module.login.boot;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.module.privacy.PrivacyAgreement;
import javax.a.a_2;

/**
 * Builds BootViewModel from injected providers, resolving each dependency anew per instance.
 */
public final class BootViewModelFactory implements b.b.c_2 {
  private final a_2<AccountRepositoryImpl> configRepositoryProvider;

  private final a_2<ShopRepository> adRepositoryProvider;

  private final a_2<PrivacyAgreement> privacyManagerProvider;

  public BootViewModelFactory(a_2<AccountRepositoryImpl> configRepositoryProvider,
                              a_2<ShopRepository> adRepositoryProvider, a_2<PrivacyAgreement> privacyManagerProvider) {
    this.configRepositoryProvider = configRepositoryProvider;
    this.adRepositoryProvider = adRepositoryProvider;
    this.privacyManagerProvider = privacyManagerProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  public BootViewModel get() {
    // Each call yields a new view model with freshly resolved dependencies.
    return newInstance(configRepositoryProvider, adRepositoryProvider, privacyManagerProvider);
  }

  public static BootViewModel newInstance(a_2<AccountRepositoryImpl> configRepositoryProvider,
                                          a_2<ShopRepository> adRepositoryProvider, a_2<PrivacyAgreement> privacyManagerProvider) {
    // Providers are resolved here, at construction time, not stored by the view model.
    return new BootViewModel(configRepositoryProvider.b(), adRepositoryProvider.b(), privacyManagerProvider.b());
  }

  /**
   * Static factory taking the same three providers as the constructor.
   */
  public static BootViewModelFactory create(
      a_2<AccountRepositoryImpl> configRepositoryProvider, a_2<ShopRepository> adRepositoryProvider, a_2<PrivacyAgreement> privacyManagerProvider) {
    return new BootViewModelFactory(configRepositoryProvider, adRepositoryProvider, privacyManagerProvider);
  }
}
