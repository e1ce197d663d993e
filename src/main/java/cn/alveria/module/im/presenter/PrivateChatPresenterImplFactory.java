/*
 * Dagger factory that produces PrivateChatPresenterImpl instances from seven providers matching
 * the presenter's constructor parameters. The constructor and create only keep the providers, and
 * nothing is resolved until get runs. get then resolves all seven and constructs a fresh
 * presenter, so each presenter gets its own subjects, senders and subscriptions to the chat
 * service and account stream.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.uploader.UploadService;

public final class PrivateChatPresenterImplFactory implements dagger.internal.Factory {
  /**
   * Stored unresolved, so whether two presenters share a dependency depends on each provider's
   * scoping.
   */
  private final javax.inject.Provider<ChatService> eventBusProvider;

  private final javax.inject.Provider<UploadService> uploadServiceProvider;

  private final javax.inject.Provider<ChatMessageStore> chatRepositoryProvider;

  private final javax.inject.Provider<ChatHistoryRepository> chatSessionRepositoryProvider;

  private final javax.inject.Provider<ChatRoomApi> cacheManagerProvider;

  private final javax.inject.Provider<SourceProvider> userRepositoryProvider;

  private final javax.inject.Provider<AccountRepository> sessionEventsProvider;

  /**
   * Keeps the providers exactly as passed, without null checks; a null provider surfaces only when
   * get is called.
   */
  public PrivateChatPresenterImplFactory(javax.inject.Provider<ChatService> eventBusProvider,
      javax.inject.Provider<UploadService> uploadServiceProvider,
      javax.inject.Provider<ChatMessageStore> chatRepositoryProvider,
      javax.inject.Provider<ChatHistoryRepository> chatSessionRepositoryProvider,
      javax.inject.Provider<ChatRoomApi> cacheManagerProvider, javax.inject.Provider<SourceProvider> userRepositoryProvider,
      javax.inject.Provider<AccountRepository> sessionEventsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatSessionRepositoryProvider = chatSessionRepositoryProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  /**
   * No instance is cached, so repeated calls return distinct presenters.
   */
  @Override
  public PrivateChatPresenterImpl get() {
    return newPresenter(eventBusProvider, uploadServiceProvider, chatRepositoryProvider,
        chatSessionRepositoryProvider, cacheManagerProvider, userRepositoryProvider,
        sessionEventsProvider);
  }

  /**
   * Resolves each provider once, in argument order from left to right, and passes the results in
   * the presenter constructor's order. All seven types differ, so swapping two arguments does not
   * compile.
   */
  public static PrivateChatPresenterImpl newPresenter(javax.inject.Provider<ChatService> eventBusProvider,
      javax.inject.Provider<UploadService> uploadServiceProvider,
      javax.inject.Provider<ChatMessageStore> chatRepositoryProvider,
      javax.inject.Provider<ChatHistoryRepository> chatSessionRepositoryProvider,
      javax.inject.Provider<ChatRoomApi> cacheManagerProvider, javax.inject.Provider<SourceProvider> userRepositoryProvider,
      javax.inject.Provider<AccountRepository> sessionEventsProvider) {
    return new PrivateChatPresenterImpl(eventBusProvider.get(), uploadServiceProvider.get(),
        chatRepositoryProvider.get(), chatSessionRepositoryProvider.get(), cacheManagerProvider.get(),
        userRepositoryProvider.get(), sessionEventsProvider.get());
  }

  /**
   * Same as calling the constructor, and one factory can build any number of presenters.
   */
  public static PrivateChatPresenterImplFactory create(javax.inject.Provider<ChatService> eventBusProvider,
      javax.inject.Provider<UploadService> uploadServiceProvider,
      javax.inject.Provider<ChatMessageStore> chatRepositoryProvider,
      javax.inject.Provider<ChatHistoryRepository> chatSessionRepositoryProvider,
      javax.inject.Provider<ChatRoomApi> cacheManagerProvider, javax.inject.Provider<SourceProvider> userRepositoryProvider,
      javax.inject.Provider<AccountRepository> sessionEventsProvider) {
    return new PrivateChatPresenterImplFactory(eventBusProvider, uploadServiceProvider,
        chatRepositoryProvider, chatSessionRepositoryProvider, cacheManagerProvider,
        userRepositoryProvider, sessionEventsProvider);
  }
}
