/*
 * Dagger factory that builds a GroupChatPresenterImpl from seven providers, one per constructor
 * parameter. get resolves each provider and calls the constructor through newPresenter. Every get
 * therefore yields a separate presenter with its own subjects, senders and account subscription.
 * create and the constructor only store the providers and resolve nothing.
 */
package cn.alveria.module.im.presenter;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.uploader.UploadService;

public final class GroupChatPresenterImplFactory implements dagger.internal.Factory {
  /**
   * Providers are kept unresolved and asked for an instance only when get runs, so each provider's
   * scoping decides whether dependencies are shared between presenters.
   */
  private final javax.inject.Provider<ChatService> eventBusProvider;

  private final javax.inject.Provider<UploadService> uploadServiceProvider;

  private final javax.inject.Provider<ChatMessageRepository> groupChatRepositoryProvider;

  private final javax.inject.Provider<MessageRepository> groupHistoryRepositoryProvider;

  private final javax.inject.Provider<ChatRoomApi> cacheManagerProvider;

  private final javax.inject.Provider<SourceProvider> userRepositoryProvider;

  private final javax.inject.Provider<AccountRepository> sessionEventsProvider;

  /**
   * Stores the providers as given with no null checks, so a null provider only fails later, when
   * get is called.
   */
  public GroupChatPresenterImplFactory(javax.inject.Provider<ChatService> eventBusProvider,
      javax.inject.Provider<UploadService> uploadServiceProvider,
      javax.inject.Provider<ChatMessageRepository> groupChatRepositoryProvider,
      javax.inject.Provider<MessageRepository> groupHistoryRepositoryProvider,
      javax.inject.Provider<ChatRoomApi> cacheManagerProvider, javax.inject.Provider<SourceProvider> userRepositoryProvider,
      javax.inject.Provider<AccountRepository> sessionEventsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.groupHistoryRepositoryProvider = groupHistoryRepositoryProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  /**
   * Each call builds a new presenter, and nothing is cached in this factory.
   */
  @Override
  public GroupChatPresenterImpl get() {
    return newPresenter(eventBusProvider, uploadServiceProvider, groupChatRepositoryProvider,
        groupHistoryRepositoryProvider, cacheManagerProvider, userRepositoryProvider,
        sessionEventsProvider);
  }

  /**
   * Calls each provider's get exactly once, left to right as Java evaluates arguments, and passes
   * the results in constructor order. The seven dependency types all differ, so a swapped argument
   * fails to compile.
   */
  public static GroupChatPresenterImpl newPresenter(javax.inject.Provider<ChatService> eventBusProvider,
      javax.inject.Provider<UploadService> uploadServiceProvider,
      javax.inject.Provider<ChatMessageRepository> groupChatRepositoryProvider,
      javax.inject.Provider<MessageRepository> groupHistoryRepositoryProvider,
      javax.inject.Provider<ChatRoomApi> cacheManagerProvider, javax.inject.Provider<SourceProvider> userRepositoryProvider,
      javax.inject.Provider<AccountRepository> sessionEventsProvider) {
    return new GroupChatPresenterImpl(eventBusProvider.get(), uploadServiceProvider.get(),
        groupChatRepositoryProvider.get(), groupHistoryRepositoryProvider.get(),
        cacheManagerProvider.get(), userRepositoryProvider.get(), sessionEventsProvider.get());
  }

  /**
   * Static entry point equal to calling the constructor, and the returned factory can produce any
   * number of presenters.
   */
  public static GroupChatPresenterImplFactory create(javax.inject.Provider<ChatService> eventBusProvider,
      javax.inject.Provider<UploadService> uploadServiceProvider,
      javax.inject.Provider<ChatMessageRepository> groupChatRepositoryProvider,
      javax.inject.Provider<MessageRepository> groupHistoryRepositoryProvider,
      javax.inject.Provider<ChatRoomApi> cacheManagerProvider, javax.inject.Provider<SourceProvider> userRepositoryProvider,
      javax.inject.Provider<AccountRepository> sessionEventsProvider) {
    return new GroupChatPresenterImplFactory(eventBusProvider, uploadServiceProvider,
        groupChatRepositoryProvider, groupHistoryRepositoryProvider, cacheManagerProvider,
        userRepositoryProvider, sessionEventsProvider);
  }
}
