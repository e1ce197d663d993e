/*
 * Builds a FileChooser for the current AppBaseActivity. get() resolves the activity from its
 * Provider and calls WebModule.provideFileChooser, which constructs a new FileChooserImpl around
 * it. Each get() therefore yields a fresh chooser rather than a shared one.
 */
package cn.alveria.di2;

import cn.alveria.module.web.FileChooser;

public final class FileChooserFactory implements dagger.internal.Factory<FileChooser> {
  private final javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> baseContextProvider;

  public FileChooserFactory(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> baseContextProvider) {
    this.baseContextProvider = baseContextProvider;
  }

  @Override
  public FileChooser get() {
    return provideFileChooser(baseContextProvider);
  }

  public static FileChooser provideFileChooser(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> baseContextProvider) {
    return provideFileChooser(baseContextProvider.get());
  }

  public static FileChooserFactory create(javax.inject.Provider<cn.alveria.module.base.AppBaseActivity> baseContextProvider) {
    return new FileChooserFactory(baseContextProvider);
  }

  /**
   * WebModule returns a newly constructed object, so this check does not fail as the module
   * stands; a null would raise NullPointerException.
   */
  public static FileChooser provideFileChooser(cn.alveria.module.base.AppBaseActivity baseContext) {
    return dagger.internal.Preconditions.checkNotNull(WebModule.provideFileChooser(baseContext), "Cannot return null from a non-@Nullable @Provides method");
  }
}
