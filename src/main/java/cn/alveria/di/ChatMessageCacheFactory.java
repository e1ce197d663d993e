package cn.alveria.di;

import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;

public final class ChatMessageCacheFactory implements b.b.c_2 {
  private static final ChatMessageCacheFactory instance = new ChatMessageCacheFactory();

  @Override
  public Object b() {
    return provide();
  }

  public DataStore<Post> provide() {
    return provideInstance();
  }

  public static DataStore<Post> provideInstance() {
    return provideNonNull();
  }

  public static ChatMessageCacheFactory getInstance() {
    return instance;
  }

  /**
   * A null cache is rejected with the message.
   */
  public static DataStore<Post> provideNonNull() {
    return b.b.h_2.a(AppModule2.newFeedCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
