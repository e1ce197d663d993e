/*
 * Supplies UploadManager2 instances from an AccountRepositoryImpl and an Uploader. get() resolves
 * the repository first and the Uploader second, then passes both to
 * AppModule.provideUploadManager, throwing NullPointerException if it returns null.
 * RequestExecutorFactory supplies the Uploader type, and TaskRunnerFactory consumes the
 * UploadManager2 produced here.
 */
package cn.alveria.di;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.upload.UploadManager2;
import cn.alveria.util.upload2.Uploader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskQueueFactory implements Factory<UploadManager2> {
  private final Provider<AccountRepositoryImpl> repositoryProvider;

  /**
   * Yields the Uploader that the module receives as its second argument.
   */
  private final Provider<Uploader> requestExecutorProvider;

  public TaskQueueFactory(
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<Uploader> requestExecutorProvider) {
    this.repositoryProvider = repositoryProvider;
    this.requestExecutorProvider = requestExecutorProvider;
  }

  @Override
  public UploadManager2 get() {
    return provideInstance(repositoryProvider, requestExecutorProvider);
  }

  public static UploadManager2 provideInstance(
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<Uploader> requestExecutorProvider) {
    return provideUploadManager(repositoryProvider.get(), requestExecutorProvider.get());
  }

  public static TaskQueueFactory create(
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<Uploader> requestExecutorProvider) {
    return new TaskQueueFactory(repositoryProvider, requestExecutorProvider);
  }

  /**
   * Static form of the final step, for callers that already hold both values.
   */
  public static UploadManager2 provideUploadManager(
      AccountRepositoryImpl repository, Uploader uploader) {
    return Preconditions.checkNotNull(AppModule.provideUploadManager(repository, uploader), "Cannot return null from a non-@Nullable @Provides method");
  }
}
