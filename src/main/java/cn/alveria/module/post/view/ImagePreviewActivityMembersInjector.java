/*
 * Sets the two helper fields of an ImagePreviewActivity, one per overload; the compiler picks the
 * overload from the argument's declared type.
 */
package cn.alveria.module.post.view;

import cn.alveria.util.ImageFileManager;
import cn.alveria.util.download.Downloader;

public final class ImagePreviewActivityMembersInjector {
  public static void inject(ImagePreviewActivity instance, Downloader imageSaver) {
    instance.imageSaver = imageSaver;
  }

  public static void inject(ImagePreviewActivity instance, ImageFileManager storageProvider) {
    instance.storageProvider = storageProvider;
  }
}
