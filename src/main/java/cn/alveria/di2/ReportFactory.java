/*
 * Dagger factory for AppBaseActivity. get() fetches the ReportActivity from the provider and
 * returns it through ReportModule.bindActivity, which upcasts it without change.
 */
package cn.alveria.di2;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.user.ReportActivity;

public final class ReportFactory implements dagger.internal.Factory<AppBaseActivity> {
  /**
   * Invoked on each get(). Nothing is stored here between calls.
   */
  private final javax.inject.Provider<ReportActivity> provider;

  public ReportFactory(javax.inject.Provider<ReportActivity> provider) {
    this.provider = provider;
  }

  @Override
  public AppBaseActivity get() {
    return provide();
  }

  public AppBaseActivity provide() {
    return provideFromProvider(provider);
  }

  public static AppBaseActivity provideFromProvider(javax.inject.Provider<ReportActivity> provider) {
    return bindActivity(provider.get());
  }

  public static ReportFactory create(javax.inject.Provider<ReportActivity> provider) {
    return new ReportFactory(provider);
  }

  public static AppBaseActivity bindActivity(ReportActivity activity) {
    // A null ReportActivity from the provider comes back unchanged from the module, so
    // checkNotNull throws NullPointerException with this message.
    return dagger.internal.Preconditions.checkNotNull(ReportModule.bindActivity(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
