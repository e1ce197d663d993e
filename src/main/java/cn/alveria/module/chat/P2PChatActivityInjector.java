/*
 * Static setters assign dependencies straight into P2PChatActivity's fields. Each setter writes
 * one field with no null check and no ordering between them, so the activity sees only what
 * callers have set by the time it reads them.
 */
package cn.alveria.module.chat;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.download.Downloader;

public final class P2PChatActivityInjector {

  /**
   * A UserRepository is stored as the activity's blacklist repository.
   */
  public static void setBlacklistRepository(P2PChatActivity instance,
      UserRepository blacklistRepository) {
    instance.blacklistRepository = blacklistRepository;
  }

  public static void setAccountRepository(P2PChatActivity instance, SourceProvider accountRepository) {
    instance.accountRepository = accountRepository;
  }

  public static void setAccountRepositoryImpl(P2PChatActivity instance,
      AccountRepositoryImpl accountRepositoryImpl) {
    instance.accountRepositoryImpl = accountRepositoryImpl;
  }

  /**
   * Writes the activity's toaster field despite the setter's name.
   */
  public static void setToastManager(P2PChatActivity instance, ToastHelper toaster) {
    instance.toaster = toaster;
  }

  public static void setChatPresenter(P2PChatActivity instance,
      PrivateChatPresenter chatPresenter) {
    instance.chatPresenter = chatPresenter;
  }

  public static void setAudioDownloader(P2PChatActivity instance,
      Downloader audioDownloader) {
    instance.audioDownloader = audioDownloader;
  }
}
