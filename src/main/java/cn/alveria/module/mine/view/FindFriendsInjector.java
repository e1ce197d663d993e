/*
 * Static helpers that copy a user repository, a source provider and a toast helper into fields of
 * a FindFriendsActivity, which therefore cannot be private. Each call overwrites the field with
 * whatever it is given, null included.
 */
package cn.alveria.module.mine.view;

import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.util.ToastHelper;

public final class FindFriendsInjector {

    public static void injectRepository(final FindFriendsActivity activity,
            final UserRepository repository) {
        activity.friendRepository = repository;
    }

    public static void injectSourceProvider(final FindFriendsActivity activity,
            final SourceProvider sourceProvider) {
        activity.sourceProvider = sourceProvider;
    }

    public static void injectToaster(final FindFriendsActivity activity, final ToastHelper toaster) {
        activity.toaster = toaster;
    }
}
