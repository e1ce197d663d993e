/*
 * Sets UserProfileFragment's package-private repository and view-model factory fields. onCreate
 * hands viewModelFactory to ViewModelProviders, so the factory has to be injected before onCreate
 * for it to be used.
 */
package cn.alveria.module.user.action;

import android.arch.lifecycle.ViewModelProvider;

import cn.alveria.data.repository.account.SourceProvider;

public final class UserFragmentInjector {
    public static void injectUserRepository(UserProfileFragment target, SourceProvider userRepository) {
        target.userRepository = userRepository;
    }

    public static void injectViewModelFactory(UserProfileFragment target, ViewModelProvider.Factory viewModelFactory) {
        target.viewModelFactory = viewModelFactory;
    }
}
