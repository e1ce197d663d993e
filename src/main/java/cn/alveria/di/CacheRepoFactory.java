/*
 * Builds a FootprintRepository from a Context, an AccountRepositoryImpl and a UserRepository. The
 * constructor only stores the three providers. Each provide() call reads all three and hands them
 * through provideNonNull to AppModule2.newFootprintRepository, which throws if the result is null.
 * create() has the same effect as the constructor.
 */
package cn.alveria.di;

import android.content.Context;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.footprint2.FootprintRepository;
import cn.alveria.data.repository.user.UserRepository;
import javax.inject.Provider;

public final class CacheRepoFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the AccountRepositoryImpl, which becomes the second argument of
   * newFootprintRepository.
   */
  private final Provider<AccountRepositoryImpl> repoProvider;

  /**
   * Supplies the UserRepository, passed as the third argument.
   */
  private final Provider<UserRepository> helperProvider;

  public CacheRepoFactory(
      Provider<Context> contextProvider,
      Provider<AccountRepositoryImpl> repoProvider,
      Provider<UserRepository> helperProvider) {
    this.contextProvider = contextProvider;
    this.repoProvider = repoProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    // Untyped entry point that Dagger's Factory interface requires; it returns the same
    // FootprintRepository that provide() builds.
    return provide();
  }

  public FootprintRepository provide() {
    return provideInstance(contextProvider, repoProvider, helperProvider);
  }

  public static FootprintRepository provideInstance(
      Provider<Context> contextProvider,
      Provider<AccountRepositoryImpl> repoProvider,
      Provider<UserRepository> helperProvider) {
    // Order is context, account, user, and it must match newFootprintRepository's parameter order.
    return provideNonNull(contextProvider.get(), repoProvider.get(), helperProvider.get());
  }

  public static CacheRepoFactory create(
      Provider<Context> contextProvider,
      Provider<AccountRepositoryImpl> repoProvider,
      Provider<UserRepository> helperProvider) {
    return new CacheRepoFactory(contextProvider, repoProvider, helperProvider);
  }

  /**
   * Fails with the message if newFootprintRepository returns null.
   */
  public static FootprintRepository provideNonNull(
      Context context, AccountRepositoryImpl accountRepository, UserRepository userRepository) {
    return dagger.internal.Preconditions.checkNotNull(AppModule2.newFootprintRepository(context, accountRepository, userRepository),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
