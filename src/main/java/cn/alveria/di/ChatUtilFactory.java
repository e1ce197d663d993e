/*
 * Supplies the ChatMessageJsonMapper built by AppModule2.newChatGson. It has no inputs, so one
 * static instance from getInstance() stands for the factory.
 */
package cn.alveria.di;

import cn.alveria.data.repository.chat.util.ChatMessageJsonMapper;

public final class ChatUtilFactory implements dagger.internal.Factory {
  private static final ChatUtilFactory instance = new ChatUtilFactory();

  @Override
  public Object get() {
    return provide();
  }

  public ChatMessageJsonMapper provide() {
    return provideInstance();
  }

  public static ChatMessageJsonMapper provideInstance() {
    return provideNonNull();
  }

  public static ChatUtilFactory getInstance() {
    return instance;
  }

  public static ChatMessageJsonMapper provideNonNull() {
    // Throws a NullPointerException with the message if newChatGson returns null.
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newChatGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
