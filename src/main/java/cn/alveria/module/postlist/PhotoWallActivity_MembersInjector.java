/*
 * Sets each service field of PhotoWallActivity from outside the class, with one static method per
 * field. Each method only assigns, so a field stays null until its method is called. The activity
 * reads bannerRepository, postRepository, groupChatPresenter, toastUtil and postShareHandler in
 * its callbacks.
 */
package cn.alveria.module.postlist;

import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class PhotoWallActivity_MembersInjector {

  public static void injectBannerRepository(
      PhotoWallActivity instance, ShopRepository bannerRepository) {
    // Writes straight to the package-private field, which works only because this class is in the
    // same package as the activity.
    instance.bannerRepository = bannerRepository;
  }

  public static void injectPostRepository(
      PhotoWallActivity instance, PostRepository postRepository) {
    instance.postRepository = postRepository;
  }

  public static void injectGroupChatPresenter(
      PhotoWallActivity instance, GroupChatPresenter groupChatPresenter) {
    instance.groupChatPresenter = groupChatPresenter;
  }

  public static void injectDownloader(
      PhotoWallActivity instance, Downloader downloader) {
    instance.downloader = downloader;
  }

  public static void injectImageFileManager(
      PhotoWallActivity instance, ImageFileManager imageFileManager) {
    instance.imageFileManager = imageFileManager;
  }

  public static void injectToastUtil(
      PhotoWallActivity instance, ToastHelper toastUtil) {
    instance.toastUtil = toastUtil;
  }

  public static void injectPostShareHandler(
      PhotoWallActivity instance, GroupImageActions postShareHandler) {
    instance.postShareHandler = postShareHandler;
  }
}
