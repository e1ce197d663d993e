/*
 * Writes six collaborators into a TopicDetailActivity's fields, one static overload per parameter
 * type, chosen at compile time from the argument's declared type. No checks are made, and a field
 * whose overload is never called stays null.
 */
package cn.alveria.module.post.view;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.post.actions.GroupImageActions;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class TopicDetailActivityMembersInjector
{
  public static void inject(TopicDetailActivity instance, PostRepository repository) {
    instance.repository = repository;
  }

  /**
   * A GroupChatPresenter is stored under the field name messageBus.
   */
  public static void inject(TopicDetailActivity instance, GroupChatPresenter messageBus) {
    instance.messageBus = messageBus;
  }

  public static void inject(TopicDetailActivity instance, Downloader downloader) {
    instance.downloader = downloader;
  }

  public static void inject(TopicDetailActivity instance, ImageFileManager imageFileManager) {
    instance.imageFileManager = imageFileManager;
  }

  public static void inject(TopicDetailActivity instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }

  /**
   * A GroupImageActions goes into the field named shareHelper.
   */
  public static void inject(TopicDetailActivity instance, GroupImageActions shareHelper) {
    instance.shareHelper = shareHelper;
  }
}
