/*
 * Supplies the DataStore of Post values made by AppModule2.newFeedCache. The factory has no
 * dependencies, so one static instance, returned by getInstance(), is enough.
 */
package cn.alveria.di;

import cn.alveria.data.store.DataStore;
import cn.alveria.domain.model.Post;

public final class ChatMessageCacheFactory implements dagger.internal.Factory {
  private static final ChatMessageCacheFactory instance = new ChatMessageCacheFactory();

  @Override
  public Object get() {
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

  public static DataStore<Post> provideNonNull() {
    // A null cache fails here with the message instead of reaching an injection site.
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newFeedCache(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
