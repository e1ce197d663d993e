/*
 * Static setters, one per package-private field of AppBaseActivity, store each dependency on a
 * given activity instance. AppBaseActivity.onCreate runs AndroidInjection.inject before
 * super.onCreate, so these assignments land before any lifecycle code reads the fields. Each
 * setter is a bare assignment with no null check, and a second call replaces the first value.
 */
package cn.alveria.module.base;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.UserLevelRepository;
import cn.alveria.domain.account.AccountRepository;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStatus;

public final class ActivityMembersInjector {

    public static void setStartupRepository(AppBaseActivity instance, AppRepository startupRepository) {
        instance.startupRepository = startupRepository;
    }

    public static void setSessionRepository(AppBaseActivity instance, AccountRepositoryImpl sessionRepository) {
        instance.sessionRepository = sessionRepository;
    }

    public static void setStatsTracker(AppBaseActivity instance, AccountRepository statsTracker) {
        instance.statsTracker = statsTracker;
    }

    public static void setNetworkReceiver(AppBaseActivity instance, NetworkChangeReceiver networkReceiver) {
        instance.networkReceiver = networkReceiver;
    }

    /**
     * The NetworkStatus is stored under the field name eventBus, and AppBaseActivity.onCreate
     * observes its connected LiveData.
     */
    public static void setEventBus(AppBaseActivity instance, NetworkStatus eventBus) {
        instance.eventBus = eventBus;
    }

    public static void setSessionHandler(AppBaseActivity instance, SessionHandler sessionHandler) {
        instance.sessionHandler = sessionHandler;
    }

    public static void setNotifier(AppBaseActivity instance, ToastHelper notifier) {
        instance.notifier = notifier;
    }

    public static void setChatRepository(AppBaseActivity instance, UserLevelRepository chatRepository) {
        instance.chatRepository = chatRepository;
    }
}
