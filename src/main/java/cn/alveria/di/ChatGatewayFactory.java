/*
 * Supplies a CouponUsedRepository that needs no dependencies, so create always returns one shared,
 * field-less instance. Every get runs through provideChatGateway and provideChatGatewayInstance to
 * RepositoryProviders.provideCouponUsedRepository, and a null result is rejected.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.CouponUsedRepository;

public final class ChatGatewayFactory implements dagger.internal.Factory<CouponUsedRepository> {
  private static final ChatGatewayFactory INSTANCE = new ChatGatewayFactory();

  @Override
  public CouponUsedRepository get() {
    return provideChatGateway();
  }

  public static CouponUsedRepository provideChatGateway() {
    return provideChatGatewayInstance();
  }

  public static ChatGatewayFactory create() {
    return INSTANCE;
  }

  public static CouponUsedRepository provideChatGatewayInstance() {
    return dagger.internal.Preconditions.checkNotNull(
        RepositoryProviders.provideCouponUsedRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
