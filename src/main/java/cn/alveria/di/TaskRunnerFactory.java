/*
 * get() hands the three stored providers to provideInstance. That method resolves them in the
 * order upload manager, repository, image file manager and passes the values to
 * AppModule.provideAvatarLoader, and a null module result throws NullPointerException. This class
 * sits at the end of two chains in this package: TaskQueueFactory builds the UploadManager2 from a
 * repository and an Uploader, and SettingsFactory builds the ImageFileManager. Nothing is cached,
 * so each get() runs those lookups again.
 */
package cn.alveria.di;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.upload.AvatarLoader;
import cn.alveria.util.upload.UploadManager2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Yields an AvatarLoader from an UploadManager2, an account repository and an ImageFileManager.
 */
public final class TaskRunnerFactory implements Factory<AvatarLoader> {
  private final Provider<UploadManager2> uploadManagerProvider;

  /**
   * Yields the repository passed as the module's second argument. TaskQueueFactory takes the same
   * type to build an UploadManager2.
   */
  private final Provider<AccountRepositoryImpl> repositoryProvider;

  private final Provider<ImageFileManager> imageFileManagerProvider;

  public TaskRunnerFactory(
      Provider<UploadManager2> uploadManagerProvider,
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<ImageFileManager> imageFileManagerProvider) {
    this.uploadManagerProvider = uploadManagerProvider;
    this.repositoryProvider = repositoryProvider;
    this.imageFileManagerProvider = imageFileManagerProvider;
  }

  @Override
  public AvatarLoader get() {
    return provideInstance(uploadManagerProvider, repositoryProvider, imageFileManagerProvider);
  }

  public static AvatarLoader provideInstance(
      Provider<UploadManager2> uploadManagerProvider,
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<ImageFileManager> imageFileManagerProvider) {
    // If any provider throws, the later ones are not queried and the module is not called.
    return provideAvatarLoader(
        uploadManagerProvider.get(), repositoryProvider.get(), imageFileManagerProvider.get());
  }

  public static TaskRunnerFactory create(
      Provider<UploadManager2> uploadManagerProvider,
      Provider<AccountRepositoryImpl> repositoryProvider,
      Provider<ImageFileManager> imageFileManagerProvider) {
    return new TaskRunnerFactory(uploadManagerProvider, repositoryProvider, imageFileManagerProvider);
  }

  public static AvatarLoader provideAvatarLoader(
      UploadManager2 uploadManager,
      AccountRepositoryImpl repository,
      ImageFileManager imageFileManager) {
    return Preconditions.checkNotNull(AppModule.provideAvatarLoader(uploadManager, repository, imageFileManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
