package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import javax.a.a_2;

public final class ChatRepoFactory implements b.b.c_2 {
  private final a_2<DatabaseProvider> baseProvider;

  private final a_2<ChatMessageJsonMapper> chatUtilProvider;

  public ChatRepoFactory(
      a_2<DatabaseProvider> baseProvider, a_2<ChatMessageJsonMapper> chatUtilProvider) {
    this.baseProvider = baseProvider;
    this.chatUtilProvider = chatUtilProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public ChatMessageStore provide() {
    return provideInstance(baseProvider, chatUtilProvider);
  }

  public static ChatMessageStore provideInstance(a_2<DatabaseProvider> baseProvider, a_2<ChatMessageJsonMapper> chatUtilProvider) {
    // Both providers are read on every call, in the order database first and then mapper.
    return provideNonNull(baseProvider.b(), chatUtilProvider.b());
  }

  public static ChatRepoFactory create(a_2<DatabaseProvider> baseProvider, a_2<ChatMessageJsonMapper> chatUtilProvider) {
    return new ChatRepoFactory(baseProvider, chatUtilProvider);
  }

  /**
   * b.b.h_2.a receives the module result along with a message, so a null return from newRoomMsgDb
   * fails right here and is never handed to callers.
   */
  public static ChatMessageStore provideNonNull(DatabaseProvider baseProvider, ChatMessageJsonMapper chatUtilProvider) {
    return b.b.h_2.a(AppModule2.newRoomMsgDb(baseProvider, chatUtilProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
