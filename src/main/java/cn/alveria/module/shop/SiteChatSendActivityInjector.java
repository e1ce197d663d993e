/*
 * Static setters that fill five fields of SiteChatSendActivity: a shop repository, a user source,
 * a group chat presenter, a toast helper and a share service. Each method writes one field, and
 * method and field names differ, for example injectThirdParty fills wechatChecker and
 * injectChatPresenter fills sendPresenter.
 */
package cn.alveria.module.shop;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.shop2.ShopRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.util.ToastHelper;

public final class SiteChatSendActivityInjector {
  public static void injectShopRepository(SiteChatSendActivity instance, ShopRepository siteRepository) {
    instance.siteRepository = siteRepository;
  }

  public static void injectUserRepository(SiteChatSendActivity instance, SourceProvider userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectChatPresenter(SiteChatSendActivity instance, GroupChatPresenter sendPresenter) {
    instance.sendPresenter = sendPresenter;
  }

  public static void injectToaster(SiteChatSendActivity instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }

  public static void injectThirdParty(SiteChatSendActivity instance, ShareService wechatChecker) {
    instance.wechatChecker = wechatChecker;
  }
}
