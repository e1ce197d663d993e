package cn.alveria.di;

import cn.alveria.data.base.storage.db.DatabaseProvider;
import cn.alveria.data.repository.chat.local.ChatMessageStore;
import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;
import javax.a.a_2;

public final class ChatRepoSecondFactory implements b.b.c_2 {
  private final a_2<DatabaseProvider> baseProvider;

  private final a_2<ChatMessageJsonMapper> chatUtilProvider;

  public ChatRepoSecondFactory(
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
    return provideNonNull(baseProvider.b(), chatUtilProvider.b());
  }

  public static ChatRepoSecondFactory create(a_2<DatabaseProvider> baseProvider, a_2<ChatMessageJsonMapper> chatUtilProvider) {
    return new ChatRepoSecondFactory(baseProvider, chatUtilProvider);
  }

  /**
   * A null result from newRoomSendingDb is turned into a failure with the given message rather
   * than being returned.
   */
  public static ChatMessageStore provideNonNull(DatabaseProvider baseProvider, ChatMessageJsonMapper chatUtilProvider) {
    return b.b.h_2.a(AppModule2.newRoomSendingDb(baseProvider, chatUtilProvider),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
