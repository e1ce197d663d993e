/*
 * Supplies LianlianAdLoader instances by reading a Context and a ShopRepository from their
 * providers and calling the public constructor. create() and the constructor only store the
 * providers, and nothing is resolved until get() or provideInstance runs. A factory can therefore
 * be built before its dependencies are ready.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.lianlian.LianlianAdLoader;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory for LianlianAdLoader, built through its public constructor; each get() makes a new instance.
 */
public final class LianlianAdLoaderFactory implements Factory<LianlianAdLoader> {
  private final Provider<Context> contextProvider;

  private final Provider<ShopRepository> repositoryProvider;

  public LianlianAdLoaderFactory(Provider<Context> contextProvider, Provider<ShopRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LianlianAdLoader get() {
    return provideInstance(contextProvider, repositoryProvider);
  }

  public static LianlianAdLoader provideInstance(Provider<Context> contextProvider, Provider<ShopRepository> repositoryProvider) {
    // Resolves the Context, then the ShopRepository; no null check is added because construction
    // cannot return null.
    return newLianlianAdLoader(contextProvider.get(), repositoryProvider.get());
  }

  public static LianlianAdLoaderFactory create(Provider<Context> contextProvider, Provider<ShopRepository> repositoryProvider) {
    return new LianlianAdLoaderFactory(contextProvider, repositoryProvider);
  }

  public static LianlianAdLoader newLianlianAdLoader(Context context, ShopRepository repository) {
    return new LianlianAdLoader(context, repository);
  }
}
