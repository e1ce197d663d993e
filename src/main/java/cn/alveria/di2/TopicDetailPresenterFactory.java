/*
 * Creates a GroupImageActions object on every get() call. It resolves the view and HandlerProxy
 * from their providers and passes both to TopicDetailModule.provideTopicDetailInteractor, which
 * has the proxy build the actions from GroupImageFragment. Results are not cached, so two get()
 * calls make two create calls on the proxy. A null result raises a NullPointerException.
 */
package cn.alveria.di2;

import static dagger.internal.Preconditions.checkNotNull;

import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.component.HandlerProxy;
import cn.alveria.module.post.actions.GroupImageActions;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TopicDetailPresenterFactory implements Factory<GroupImageActions> {
  private final Provider<AppBaseActivity> viewProvider;

  private final Provider<HandlerProxy> handlerProxyProvider;

  public TopicDetailPresenterFactory(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    this.viewProvider = viewProvider;
    this.handlerProxyProvider = handlerProxyProvider;
  }

  @Override
  public GroupImageActions get() {
    return provideTopicDetailInteractor(viewProvider, handlerProxyProvider);
  }

  /**
   * The view provider is resolved first and the handler proxy provider second, following Java's
   * left-to-right argument order.
   */
  public static GroupImageActions provideTopicDetailInteractor(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    return provideTopicDetailInteractor(viewProvider.get(), handlerProxyProvider.get());
  }

  public static TopicDetailPresenterFactory create(Provider<AppBaseActivity> viewProvider, Provider<HandlerProxy> handlerProxyProvider) {
    return new TopicDetailPresenterFactory(viewProvider, handlerProxyProvider);
  }

  /**
   * Static path for callers that already hold a view and proxy. It applies the same not-null rule
   * as get().
   */
  public static GroupImageActions provideTopicDetailInteractor(AppBaseActivity view, HandlerProxy handlerProxy) {
    return checkNotNull(
        TopicDetailModule.provideTopicDetailInteractor(view, handlerProxy),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
