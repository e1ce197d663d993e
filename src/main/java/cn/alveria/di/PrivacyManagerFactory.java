/*
 * Supplies PrivacyAgreement instances. get() pulls a Context from the injected provider and hands
 * it to AppModule.providePrivacyAgreement, throwing NullPointerException when that returns null.
 * No instance is kept here, so each get() makes a new module call.
 */
package cn.alveria.di;

import android.content.Context;

import cn.alveria.module.privacy.PrivacyAgreement;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PrivacyManagerFactory implements Factory<PrivacyAgreement> {
  private final Provider<Context> contextProvider;

  public PrivacyManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrivacyAgreement get() {
    return provideInstance(contextProvider);
  }

  public static PrivacyAgreement provideInstance(Provider<Context> contextProvider) {
    return providePrivacyAgreement(contextProvider.get());
  }

  public static PrivacyManagerFactory create(Provider<Context> contextProvider) {
    return new PrivacyManagerFactory(contextProvider);
  }

  /**
   * Static form of the same step, callable with a Context directly, without a factory or provider.
   */
  public static PrivacyAgreement providePrivacyAgreement(Context context) {
    return Preconditions.checkNotNull(AppModule.providePrivacyAgreement(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
