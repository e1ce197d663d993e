/*
 * Supplies HandlerProxy instances from AppModule.provideHandlerProxy, which takes no arguments. A
 * null result throws NullPointerException.
 */
package cn.alveria.di;

import cn.alveria.module.base.component.HandlerProxy;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HandlerProxyFactory implements Factory<HandlerProxy> {
  /**
   * One shared instance is enough because the factory has no fields, and getInstance() hands it
   * out.
   */
  private static final HandlerProxyFactory INSTANCE = new HandlerProxyFactory();

  @Override
  public HandlerProxy get() {
    return provideInstance();
  }

  public static HandlerProxy provideInstance() {
    return provideHandlerProxy();
  }

  public static HandlerProxy provideHandlerProxy() {
    return Preconditions.checkNotNull(AppModule.provideHandlerProxy(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HandlerProxyFactory getInstance() {
    return INSTANCE;
  }
}
