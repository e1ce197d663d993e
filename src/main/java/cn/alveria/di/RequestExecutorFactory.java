/*
 * Supplies Uploader instances from AppModule.provideUploader, which takes no inputs, so one shared
 * factory instance serves all callers. TaskQueueFactory and UploadServiceFactory take the Uploader
 * as an input.
 */
package cn.alveria.di;

import cn.alveria.util.upload2.Uploader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RequestExecutorFactory implements Factory<Uploader> {
  private static final RequestExecutorFactory INSTANCE = new RequestExecutorFactory();

  @Override
  public Uploader get() {
    return provideInstance();
  }

  /**
   * Only forwards, since there are no providers to resolve.
   */
  public static Uploader provideInstance() {
    return provideRequestExecutor();
  }

  public static Uploader provideRequestExecutor() {
    // Uses AppModule.provideUploader() as the Uploader source; a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(AppModule.provideUploader(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RequestExecutorFactory getInstance() {
    return INSTANCE;
  }
}
