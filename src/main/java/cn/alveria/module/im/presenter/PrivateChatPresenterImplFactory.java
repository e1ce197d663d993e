package cn.alveria.module.im.presenter;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.ChatMessageStore;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.uploader.UploadService;

public final class PrivateChatPresenterImplFactory implements b.b.c_2 {
  private final javax.a.a_2<ChatService> eventBusProvider;

  private final javax.a.a_2<UploadService> uploadServiceProvider;

  private final javax.a.a_2<ChatMessageStore> chatRepositoryProvider;

  private final javax.a.a_2<ChatHistoryRepository> chatSessionRepositoryProvider;

  private final javax.a.a_2<ChatRoomApi> cacheManagerProvider;

  private final javax.a.a_2<SourceProvider> userRepositoryProvider;

  private final javax.a.a_2<AccountRepository> sessionEventsProvider;

  public PrivateChatPresenterImplFactory(javax.a.a_2<ChatService> eventBusProvider,
      javax.a.a_2<UploadService> uploadServiceProvider,
      javax.a.a_2<ChatMessageStore> chatRepositoryProvider,
      javax.a.a_2<ChatHistoryRepository> chatSessionRepositoryProvider,
      javax.a.a_2<ChatRoomApi> cacheManagerProvider, javax.a.a_2<SourceProvider> userRepositoryProvider,
      javax.a.a_2<AccountRepository> sessionEventsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.chatSessionRepositoryProvider = chatSessionRepositoryProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  @Override
  public PrivateChatPresenterImpl b() {
    return newPresenter(eventBusProvider, uploadServiceProvider, chatRepositoryProvider,
        chatSessionRepositoryProvider, cacheManagerProvider, userRepositoryProvider,
        sessionEventsProvider);
  }

  public static PrivateChatPresenterImpl newPresenter(javax.a.a_2<ChatService> eventBusProvider,
      javax.a.a_2<UploadService> uploadServiceProvider,
      javax.a.a_2<ChatMessageStore> chatRepositoryProvider,
      javax.a.a_2<ChatHistoryRepository> chatSessionRepositoryProvider,
      javax.a.a_2<ChatRoomApi> cacheManagerProvider, javax.a.a_2<SourceProvider> userRepositoryProvider,
      javax.a.a_2<AccountRepository> sessionEventsProvider) {
    return new PrivateChatPresenterImpl(eventBusProvider.b(), uploadServiceProvider.b(),
        chatRepositoryProvider.b(), chatSessionRepositoryProvider.b(), cacheManagerProvider.b(),
        userRepositoryProvider.b(), sessionEventsProvider.b());
  }

  public static PrivateChatPresenterImplFactory create(javax.a.a_2<ChatService> eventBusProvider,
      javax.a.a_2<UploadService> uploadServiceProvider,
      javax.a.a_2<ChatMessageStore> chatRepositoryProvider,
      javax.a.a_2<ChatHistoryRepository> chatSessionRepositoryProvider,
      javax.a.a_2<ChatRoomApi> cacheManagerProvider, javax.a.a_2<SourceProvider> userRepositoryProvider,
      javax.a.a_2<AccountRepository> sessionEventsProvider) {
    return new PrivateChatPresenterImplFactory(eventBusProvider, uploadServiceProvider,
        chatRepositoryProvider, chatSessionRepositoryProvider, cacheManagerProvider,
        userRepositoryProvider, sessionEventsProvider);
  }
}
