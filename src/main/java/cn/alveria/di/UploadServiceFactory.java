/*
 * Supplies UploadService instances from six inputs: a ChatRoomApi, a SourceProvider, an Uploader,
 * an ImageCompressor, a NetworkStatus and a DirectoryProvider. get() passes its six stored
 * providers to provideInstance, which resolves them in that order and hands the values to
 * AppModule.provideUploadService. A null module result throws NullPointerException. Other
 * factories here produce several of these input types: RequestExecutorFactory the Uploader,
 * CacheStoreFactory the ImageCompressor, StoreFactory the NetworkStatus and PreferenceStoreFactory
 * the DirectoryProvider. No value is kept, so each get() resolves all six again.
 */
package cn.alveria.di;

import cn.alveria.data.base.api.web.ChatRoomApi;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.im.presenter.uploader.UploadService;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.network.NetworkStatus;
import cn.alveria.util.storage.DirectoryProvider;
import cn.alveria.util.upload2.Uploader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UploadServiceFactory implements Factory<UploadService> {
  /**
   * Yields the ChatRoomApi, the module's first argument.
   */
  private final Provider<ChatRoomApi> baseRepositoryProvider;

  /**
   * Yields the SourceProvider, the same type LocationLoggerFactory takes.
   */
  private final Provider<SourceProvider> appRepositoryProvider;

  private final Provider<Uploader> requestExecutorProvider;

  /**
   * Yields the ImageCompressor that is passed fourth to the module.
   */
  private final Provider<ImageCompressor> taskQueueProvider;

  /**
   * Yields the NetworkStatus that is passed fifth to the module.
   */
  private final Provider<NetworkStatus> cacheServiceProvider;

  /**
   * Yields the DirectoryProvider that is passed last to the module.
   */
  private final Provider<DirectoryProvider> userPreferenceProvider;

  public UploadServiceFactory(
      Provider<ChatRoomApi> baseRepositoryProvider,
      Provider<SourceProvider> appRepositoryProvider,
      Provider<Uploader> requestExecutorProvider,
      Provider<ImageCompressor> taskQueueProvider,
      Provider<NetworkStatus> cacheServiceProvider,
      Provider<DirectoryProvider> userPreferenceProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.appRepositoryProvider = appRepositoryProvider;
    this.requestExecutorProvider = requestExecutorProvider;
    this.taskQueueProvider = taskQueueProvider;
    this.cacheServiceProvider = cacheServiceProvider;
    this.userPreferenceProvider = userPreferenceProvider;
  }

  @Override
  public UploadService get() {
    return provideInstance(
        baseRepositoryProvider,
        appRepositoryProvider,
        requestExecutorProvider,
        taskQueueProvider,
        cacheServiceProvider,
        userPreferenceProvider);
  }

  public static UploadService provideInstance(
      Provider<ChatRoomApi> baseRepositoryProvider,
      Provider<SourceProvider> appRepositoryProvider,
      Provider<Uploader> requestExecutorProvider,
      Provider<ImageCompressor> taskQueueProvider,
      Provider<NetworkStatus> cacheServiceProvider,
      Provider<DirectoryProvider> userPreferenceProvider) {
    // The argument order must match the module signature. All six parameters have distinct types,
    // so a swapped order fails to compile rather than mixing values.
    return provideUploadService(
        baseRepositoryProvider.get(),
        appRepositoryProvider.get(),
        requestExecutorProvider.get(),
        taskQueueProvider.get(),
        cacheServiceProvider.get(),
        userPreferenceProvider.get());
  }

  public static UploadServiceFactory create(
      Provider<ChatRoomApi> baseRepositoryProvider,
      Provider<SourceProvider> appRepositoryProvider,
      Provider<Uploader> requestExecutorProvider,
      Provider<ImageCompressor> taskQueueProvider,
      Provider<NetworkStatus> cacheServiceProvider,
      Provider<DirectoryProvider> userPreferenceProvider) {
    return new UploadServiceFactory(
        baseRepositoryProvider,
        appRepositoryProvider,
        requestExecutorProvider,
        taskQueueProvider,
        cacheServiceProvider,
        userPreferenceProvider);
  }

  /**
   * Static form for callers that already hold all six values.
   */
  public static UploadService provideUploadService(
      ChatRoomApi chatRoomApi,
      SourceProvider sourceProvider,
      Uploader uploader,
      ImageCompressor imageCompressor,
      NetworkStatus networkStatus,
      DirectoryProvider directoryProvider) {
    return Preconditions.checkNotNull(AppModule.provideUploadService(chatRoomApi, sourceProvider, uploader, imageCompressor, networkStatus, directoryProvider), "Cannot return null from a non-@Nullable @Provides method");
  }
}
