/*
 * Stores each collaborator of a PostDetailActivity into its own field through one static overload
 * per parameter type, with no checks and nothing returned. Java picks the overload from the
 * argument's compile-time type, so the declared type of the value decides which field it lands in.
 * Each call overwrites the previous value and touches no other field, so the calls may come in any
 * order. A field whose overload is never called simply stays null when the activity later reads
 * it.
 */
package cn.alveria.module.post.view;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.domain.model.Post;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.coupon.CouponRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.store.DataStore;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.post.actions.PostActions;
import cn.alveria.module.web.FileChooser;
import cn.alveria.util.ImageFileManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class PostDetailActivityMembersInjector
{
  /**
   * This ShopRepository is the one from the data.repository.shop package, not the shop2 type that
   * the other injectors in this package take.
   */
  public static void inject(PostDetailActivity instance, ShopRepository shopRepository) {
    instance.shopRepository = shopRepository;
  }

  public static void inject(PostDetailActivity instance,
      AccountRepositoryImpl accountRepositoryImpl) {
    instance.accountRepositoryImpl = accountRepositoryImpl;
  }

  /**
   * A PostRepository lands in the field named commentRepository; no other overload here accepts
   * that type.
   */
  public static void inject(PostDetailActivity instance, PostRepository commentRepository) {
    instance.commentRepository = commentRepository;
  }

  public static void inject(PostDetailActivity instance, CouponRepository couponRepository) {
    instance.couponRepository = couponRepository;
  }

  public static void inject(PostDetailActivity instance, DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void inject(PostDetailActivity instance, Downloader downloader) {
    instance.downloader = downloader;
  }

  public static void inject(PostDetailActivity instance, ImageFileManager imageFileManager) {
    instance.imageFileManager = imageFileManager;
  }

  public static void inject(PostDetailActivity instance, ToastHelper toastHelper) {
    instance.toastHelper = toastHelper;
  }

  public static void inject(PostDetailActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void inject(PostDetailActivity instance, PostActions postPresenter) {
    instance.postPresenter = postPresenter;
  }

  public static void inject(PostDetailActivity instance, FileChooser fileChooser) {
    instance.fileChooser = fileChooser;
  }

  public static void inject(PostDetailActivity instance,
      PrivateChatPresenter chatPresenter) {
    instance.chatPresenter = chatPresenter;
  }

  public static void inject(PostDetailActivity instance,
      GroupChatPresenter groupChatPresenter) {
    instance.groupChatPresenter = groupChatPresenter;
  }

  /**
   * A SourceProvider goes into accountManager, kept apart from accountRepository below, which
   * takes the AccountRepository type instead.
   */
  public static void inject(PostDetailActivity instance, SourceProvider accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Distinct from the AccountRepositoryImpl overload above: a value declared as
   * AccountRepositoryImpl goes to accountRepositoryImpl even if that class also implements
   * AccountRepository, because the most specific overload wins.
   */
  public static void inject(PostDetailActivity instance,
      AccountRepository accountRepository) {
    instance.accountRepository = accountRepository;
  }

  /**
   * The Post type argument is erased at runtime, so only compile-time checks hold this store to
   * Post.
   */
  public static void inject(PostDetailActivity instance,
      DataStore<Post> postDataSource) {
    instance.postDataSource = postDataSource;
  }

  public static void inject(PostDetailActivity instance, ShareService shareService) {
    instance.shareService = shareService;
  }
}
