/*
 * Fills five SettingsActivity fields from outside the activity, with one static method for each
 * dependency. The methods share no state and make no null checks, so they can run in any order.
 * Each overwrites its field, so a second call replaces the earlier value. The account repository
 * goes into the field named userRepository, not one named after the repository.
 */
package cn.alveria.module.settings;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.footprint.FootprintRepository;
import cn.alveria.module.im.presenter.CacheStore;
import cn.alveria.module.update.UpdateManager;
import cn.alveria.util.ToastHelper;

/**
 * Sets each SettingsActivity dependency through a field of the same type.
 */
public final class SettingsInjector {
    public static void injectAppUpdater(SettingsActivity activity, UpdateManager updateManager) {
        activity.updateManager = updateManager;
    }

    public static void injectAccountRepository(SettingsActivity activity, AccountRepositoryImpl accountRepository) {
        activity.userRepository = accountRepository;
    }

    public static void injectFootprintRepository(SettingsActivity activity, FootprintRepository footprintRepository) {
        activity.footprintRepository = footprintRepository;
    }

    public static void injectToastUtil(SettingsActivity activity, ToastHelper toastHelper) {
        activity.toaster = toastHelper;
    }

    public static void injectCacheStore(SettingsActivity activity, CacheStore cacheStore) {
        activity.cacheStore = cacheStore;
    }
}
