/*
 * Static setters that fill the package-private repository and action fields of a
 * SelfHomePageActivity, one field per method; the base-class fields are set through
 * ActivityFieldInjector. homeRepository has to be set before initLayout() runs, because that
 * method subscribes to it.
 */
package cn.alveria.module.user.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.module.user.action.UserActions;

public final class SelfHomePageInjector {

    public static void injectUserRepository(
            SelfHomePageActivity target, SourceProvider userRepository) {
        target.userRepository = userRepository;
    }

    public static void injectHomeRepository(
            SelfHomePageActivity target,
            AccountRepositoryImpl homeRepository) {
        target.homeRepository = homeRepository;
    }

    public static void injectFootprintRepository(
            SelfHomePageActivity target,
            FootprintRepository footprintRepository) {
        target.footprintRepository = footprintRepository;
    }

    public static void injectMoreActionHandler(
            SelfHomePageActivity target, UserActions moreActionHandler) {
        target.moreActionHandler = moreActionHandler;
    }
}
