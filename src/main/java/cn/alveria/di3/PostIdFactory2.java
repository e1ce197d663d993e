/*
 * Supplies the post id string. get() takes a Fragment from the provider and reads its "POST_ID"
 * argument through PostDetailModule2.providePostDetailPostId. The value is re-read on every call.
 * A null id is rejected.
 */
package cn.alveria.di3;

import android.support.v4.app.Fragment;
import dagger.internal.Preconditions;

public final class PostIdFactory2 implements dagger.internal.Factory<String> {
  /**
   * Queried once per get(). Nothing is cached here.
   */
  private final javax.inject.Provider<Fragment> sourceProvider;

  public PostIdFactory2(javax.inject.Provider<Fragment> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public String get() {
    return providePostId();
  }

  public String providePostId() {
    return providePostIdFromProvider(sourceProvider);
  }

  public static String providePostIdFromProvider(javax.inject.Provider<Fragment> sourceProvider) {
    return providePostIdFromFragment(sourceProvider.get());
  }

  public static PostIdFactory2 create(javax.inject.Provider<Fragment> sourceProvider) {
    return new PostIdFactory2(sourceProvider);
  }

  public static String providePostIdFromFragment(Fragment source) {
    // A bundle without "POST_ID" makes the module return null, so this throws NullPointerException
    // with the message below.
    return Preconditions.checkNotNull(
        PostDetailModule2.providePostDetailPostId(source),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
