/*
 * Passes a DeviceInfoProvider, read from its provider when get() runs, to
 * AppModule2.newSignatureInterceptor and returns the SignatureInterceptor it makes.
 */
package cn.alveria.di;

import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.remote.api.request.SignatureInterceptor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the AppModule2.newSignatureInterceptor binding; each get() calls the module method again.
 */
public final class SignatureInterceptorFactory implements Factory<SignatureInterceptor> {
  private final Provider<DeviceInfoProvider> deviceInfoProviderProvider;

  public SignatureInterceptorFactory(Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    this.deviceInfoProviderProvider = deviceInfoProviderProvider;
  }

  @Override
  public SignatureInterceptor get() {
    return provideInstance(deviceInfoProviderProvider);
  }

  public static SignatureInterceptor provideInstance(Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    // A DeviceInfoProvider is requested on each call; whether it is a fresh object depends on the
    // binding behind the provider.
    return proxyNewSignatureInterceptor(deviceInfoProviderProvider.get());
  }

  public static SignatureInterceptorFactory create(Provider<DeviceInfoProvider> deviceInfoProviderProvider) {
    return new SignatureInterceptorFactory(deviceInfoProviderProvider);
  }

  public static SignatureInterceptor proxyNewSignatureInterceptor(DeviceInfoProvider deviceInfoProvider) {
    // A null from the module method is turned into a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(AppModule2.newSignatureInterceptor(deviceInfoProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
