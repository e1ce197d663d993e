package cn.alveria.module.im.presenter;

import cn.alveria.data.base.api.ChatService;
import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.chat.ChatMessageRepository;
import cn.alveria.data.repository.chat.MessageRepository;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.module.im.presenter.uploader.UploadService;

public final class GroupChatPresenterImplFactory implements b.b.c_2 {
  private final javax.a.a_2<ChatService> eventBusProvider;

  private final javax.a.a_2<UploadService> uploadServiceProvider;

  private final javax.a.a_2<ChatMessageRepository> groupChatRepositoryProvider;

  private final javax.a.a_2<MessageRepository> groupHistoryRepositoryProvider;

  private final javax.a.a_2<ChatRoomApi> cacheManagerProvider;

  private final javax.a.a_2<SourceProvider> userRepositoryProvider;

  private final javax.a.a_2<AccountRepository> sessionEventsProvider;

  public GroupChatPresenterImplFactory(javax.a.a_2<ChatService> eventBusProvider,
      javax.a.a_2<UploadService> uploadServiceProvider,
      javax.a.a_2<ChatMessageRepository> groupChatRepositoryProvider,
      javax.a.a_2<MessageRepository> groupHistoryRepositoryProvider,
      javax.a.a_2<ChatRoomApi> cacheManagerProvider, javax.a.a_2<SourceProvider> userRepositoryProvider,
      javax.a.a_2<AccountRepository> sessionEventsProvider) {
    this.eventBusProvider = eventBusProvider;
    this.uploadServiceProvider = uploadServiceProvider;
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.groupHistoryRepositoryProvider = groupHistoryRepositoryProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.sessionEventsProvider = sessionEventsProvider;
  }

  @Override
  public GroupChatPresenterImpl b() {
    return newPresenter(eventBusProvider, uploadServiceProvider, groupChatRepositoryProvider,
        groupHistoryRepositoryProvider, cacheManagerProvider, userRepositoryProvider,
        sessionEventsProvider);
  }

  public static GroupChatPresenterImpl newPresenter(javax.a.a_2<ChatService> eventBusProvider,
      javax.a.a_2<UploadService> uploadServiceProvider,
      javax.a.a_2<ChatMessageRepository> groupChatRepositoryProvider,
      javax.a.a_2<MessageRepository> groupHistoryRepositoryProvider,
      javax.a.a_2<ChatRoomApi> cacheManagerProvider, javax.a.a_2<SourceProvider> userRepositoryProvider,
      javax.a.a_2<AccountRepository> sessionEventsProvider) {
    return new GroupChatPresenterImpl(eventBusProvider.b(), uploadServiceProvider.b(),
        groupChatRepositoryProvider.b(), groupHistoryRepositoryProvider.b(),
        cacheManagerProvider.b(), userRepositoryProvider.b(), sessionEventsProvider.b());
  }

  public static GroupChatPresenterImplFactory create(javax.a.a_2<ChatService> eventBusProvider,
      javax.a.a_2<UploadService> uploadServiceProvider,
      javax.a.a_2<ChatMessageRepository> groupChatRepositoryProvider,
      javax.a.a_2<MessageRepository> groupHistoryRepositoryProvider,
      javax.a.a_2<ChatRoomApi> cacheManagerProvider, javax.a.a_2<SourceProvider> userRepositoryProvider,
      javax.a.a_2<AccountRepository> sessionEventsProvider) {
    return new GroupChatPresenterImplFactory(eventBusProvider, uploadServiceProvider,
        groupChatRepositoryProvider, groupHistoryRepositoryProvider, cacheManagerProvider,
        userRepositoryProvider, sessionEventsProvider);
  }
}
