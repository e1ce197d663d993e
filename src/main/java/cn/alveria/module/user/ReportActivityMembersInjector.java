/*
 * Static setters that fill ReportActivity's package-private userRepository and presenter fields,
 * which that activity never assigns itself.
 */
package cn.alveria.module.user;

import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.im.presenter.PrivateChatPresenter;

public final class ReportActivityMembersInjector {
  public static void injectRepository(ReportActivity instance, UserRepository repository) {
    instance.userRepository = repository;
  }

  public static void injectPresenter(ReportActivity instance, PrivateChatPresenter presenter) {
    instance.presenter = presenter;
  }
}
