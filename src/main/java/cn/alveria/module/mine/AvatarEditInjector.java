/*
 * Static setters that assign collaborators straight into fields of an AvatarEditActivity, so its
 * dependencies can be supplied from outside the activity. Each method takes the target first and
 * does only the assignment, with no checks. Field names differ from the parameter names: for
 * example, the uploader goes into avatarRepository and the handler into fileProvider.
 */
package cn.alveria.module.mine;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;
import cn.alveria.util.upload.AvatarLoader;

/**
 * 注入辅助类。
 */
public final class AvatarEditInjector {

  /**
   * Stores the account repository in the target's userRepository field.
   */
  public static void setRepository(AvatarEditActivity target, AccountRepositoryImpl repository) {
    target.userRepository = repository;
  }

  /**
   * Stores the AvatarLoader in the target's avatarRepository field.
   */
  public static void setUploader(AvatarEditActivity target, AvatarLoader uploader) {
    target.avatarRepository = uploader;
  }

  /**
   * The Downloader goes to the activity's imageDownloader field.
   */
  public static void setImageLoader(AvatarEditActivity target, Downloader imageLoader) {
    target.imageDownloader = imageLoader;
  }

  public static void setHandler(AvatarEditActivity target, ImageFileManager handler) {
    target.fileProvider = handler;
  }

  public static void setToaster(AvatarEditActivity target, ToastHelper toaster) {
    target.toaster = toaster;
  }
}
