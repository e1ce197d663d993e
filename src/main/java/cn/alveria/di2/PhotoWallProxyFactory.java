/*
 * Produces GroupImageActions for injection: it holds providers for the base activity and
 * HandlerProxy. get resolves both, activity first, then hands them to PhotoWallModule.provideProxy
 * and checks the result for null. No instance is cached here, so each get makes a fresh call to
 * HandlerProxy.create.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.GroupImageActions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PhotoWallProxyFactory implements Factory<GroupImageActions> {
  /**
   * Typed to the base class; which activity it yields depends on the AppBaseActivity binding in
   * the component.
   */
  private final Provider<AppBaseActivity> activityProvider;

  private final Provider<HandlerProxy> handlerProxyProvider;

  public PhotoWallProxyFactory(
      Provider<AppBaseActivity> activityProvider,
      Provider<HandlerProxy> handlerProxyProvider) {
    this.activityProvider = activityProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public GroupImageActions get() {
    return getFromProviders(activityProvider, handlerProxyProvider);
  }

  public static GroupImageActions getFromProviders(
      Provider<AppBaseActivity> activityProvider,
      Provider<HandlerProxy> handlerProxyProvider) {
    return provideProxy(activityProvider.get(), handlerProxyProvider.get());
  }

  public static PhotoWallProxyFactory create(
      Provider<AppBaseActivity> activityProvider,
      Provider<HandlerProxy> handlerProxyProvider) {
    return new PhotoWallProxyFactory(activityProvider, handlerProxyProvider);
  }

  public static GroupImageActions provideProxy(AppBaseActivity baseActivity, HandlerProxy proxy) {
    // Throws NullPointerException with this message if HandlerProxy.create returned null.
    return checkNotNull(
        PhotoWallModule.provideProxy(baseActivity, proxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
