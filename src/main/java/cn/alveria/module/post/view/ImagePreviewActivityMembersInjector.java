package cn.alveria.module.post.view;

import cn.alveria.util.ImageFileManager;
import cn.alveria.util.download.Downloader;

/**
 * Sets fields by assignment. Each overload is chosen by the static type of its argument.
 */
public final class ImagePreviewActivityMembersInjector {
  public static void inject(ImagePreviewActivity instance, Downloader imageLoader) {
    instance.imageSaver = imageLoader;
  }

  /**
   * The logger field receives an ImageFileManager.
   */
  public static void inject(ImagePreviewActivity instance, ImageFileManager logger) {
    instance.storageProvider = logger;
  }
}
