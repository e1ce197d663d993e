/*
 * Static setters that write straight into GuangRemote's package-private fields; GuangRemoteFactory
 * uses them to reassign both fields right after construction.
 */
package cn.alveria.data.repository.guangguang.remote;

import cn.alveria.data.base.api.web.GuangguangApi;
import cn.alveria.data.repository.account.SourceProvider;

public final class GuangRemoteMembersInjector {
  public static void injectAppRepository(GuangRemote instance, SourceProvider appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectGuangService(GuangRemote instance, GuangguangApi guangService) {
    instance.guangService = guangService;
  }
}
