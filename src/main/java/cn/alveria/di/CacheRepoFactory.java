package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.footprint2.FootprintRepository;
import cn.alveria.data.repository.user.UserRepository;
import javax.a.a_2;

public final class CacheRepoFactory implements b.b.c_2 {
  private final a_2<Context> contextProvider;

  private final a_2<AccountRepositoryImpl> repoProvider;

  private final a_2<UserRepository> helperProvider;

  public CacheRepoFactory(
      a_2<Context> contextProvider,
      a_2<AccountRepositoryImpl> repoProvider,
      a_2<UserRepository> helperProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object b() {
    return provide();
  }

  public FootprintRepository provide() {
    return provideInstance(contextProvider, repoProvider, helperProvider);
  }

  public static FootprintRepository provideInstance(
      a_2<Context> contextProvider,
      a_2<AccountRepositoryImpl> repoProvider,
      a_2<UserRepository> helperProvider) {
    // Order is context, account, user, and it must match newLocalStore's parameter order.
    return provideNonNull(contextProvider.b(), repoProvider.b(), helperProvider.b());
  }

  public static CacheRepoFactory create(
      a_2<Context> contextProvider,
      a_2<AccountRepositoryImpl> repoProvider,
      a_2<UserRepository> helperProvider) {
    return new CacheRepoFactory(contextProvider, repoProvider, helperProvider);
  }

  /**
   * Fails with the message if newLocalStore returns null.
   */
  public static FootprintRepository provideNonNull(
      Context context, AccountRepositoryImpl accountRepository, UserRepository userRepository) {
    return b.b.h_2.a(AppModule2.newLocalStore(context, accountRepository, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
