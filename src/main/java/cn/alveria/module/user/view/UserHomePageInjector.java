/*
 * Static setters that assign the package-private repository, toast helper and action fields of a
 * UserHomePageActivity, one per method; the base-class fields go through ActivityFieldInjector.
 * moreActionHandler has to be set before the menu or relation bar is used, since both call it
 * directly.
 */
package cn.alveria.module.user.view;

import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.user.action.UserActions;
import cn.alveria.util.ToastHelper;

public final class UserHomePageInjector {

    public static void injectUserRepository(
            UserHomePageActivity target, UserRepository userRepository) {
        target.userRepository = userRepository;
    }

    public static void injectFootprintRepository(
            UserHomePageActivity target, PostRepository footprintRepository2) {
        target.footprintRepository2 = footprintRepository2;
    }

    /**
     * The value is a ToastHelper, stored in the field sessionManager2.
     */
    public static void injectSessionManager(
            UserHomePageActivity target, ToastHelper sessionManager2) {
        target.sessionManager2 = sessionManager2;
    }

    public static void injectMoreActionHandler(
            UserHomePageActivity target, UserActions moreActionHandler) {
        target.moreActionHandler = moreActionHandler;
    }
}
