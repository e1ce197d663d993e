/*
 * Dagger factory that builds a GuangRemote from a SourceProvider provider and a GuangguangApi
 * provider, passing their values through the constructor and then again through
 * GuangRemoteMembersInjector.
 */
package cn.alveria.data.repository.guangguang.remote;

import dagger.internal.Factory;

import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.repository.account.SourceProvider;

import javax.inject.Provider;

public final class GuangRemoteFactory implements Factory<GuangRemote> {
  private final Provider<SourceProvider> appRepositoryProvider;

  private final Provider<GuangguangApi> guangServiceProvider;

  public GuangRemoteFactory(
      Provider<SourceProvider> appRepositoryProvider,
      Provider<GuangguangApi> guangServiceProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.guangServiceProvider = guangServiceProvider;
  }

  @Override
  public GuangRemote get() {
    return createGuangRemote();
  }

  public GuangRemote createGuangRemote() {
    return newGuangRemote(appRepositoryProvider, guangServiceProvider);
  }

  public static GuangRemote newGuangRemote(
      Provider<SourceProvider> appRepositoryProvider,
      Provider<GuangguangApi> guangServiceProvider) {
    // Each provider's get runs twice per instance, and the fields end up holding the values from
    // the second calls, which differs from the constructor values only if a provider hands out a
    // new object each time.
    GuangRemote instance = new GuangRemote(appRepositoryProvider.get(), guangServiceProvider.get());
    GuangRemoteMembersInjector.injectGuangService(instance, guangServiceProvider.get());
    GuangRemoteMembersInjector.injectAppRepository(instance, appRepositoryProvider.get());
    return instance;
  }

  /**
   * Wraps the two providers without calling them; nothing is built until get.
   */
  public static GuangRemoteFactory newFactory(
      Provider<SourceProvider> appRepositoryProvider,
      Provider<GuangguangApi> guangServiceProvider) {
    return new GuangRemoteFactory(appRepositoryProvider, guangServiceProvider);
  }
}
