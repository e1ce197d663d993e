/*
 * Dagger factory for FileChooser. Each get() fetches the AppBaseActivity from the provider and
 * passes it to PostDetailModule.provideFileChooser, so that module method runs once per get().
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.web.FileChooser;

public final class WebFactory implements dagger.internal.Factory<FileChooser> {
  /**
   * Queried on every get(). This class caches neither the activity nor the chooser.
   */
  private final javax.inject.Provider<AppBaseActivity> provider;

  public WebFactory(javax.inject.Provider<AppBaseActivity> provider) {
    this.provider = provider;
  }

  @Override
  public FileChooser get() {
    return provide();
  }

  public FileChooser provide() {
    return provideFromProvider(provider);
  }

  public static FileChooser provideFromProvider(javax.inject.Provider<AppBaseActivity> provider) {
    return bindBase(provider.get());
  }

  public static WebFactory create(javax.inject.Provider<AppBaseActivity> provider) {
    return new WebFactory(provider);
  }

  public static FileChooser bindBase(AppBaseActivity baseActivity) {
    // A null from provideFileChooser throws NullPointerException with this message instead of
    // being injected.
    return dagger.internal.Preconditions.checkNotNull(PostDetailModule.provideFileChooser(baseActivity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
