package cn.alveria.module.login.view;

import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.app.AppRepository;
import cn.alveria.data.repository.chat.ChatHistoryRepository;
import cn.alveria.data.repository.chat.SingleChatRepository;
import cn.alveria.data.repository.user.UserRepository;
import cn.alveria.module.update.UpdateManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.media.MediaCallback;

public final class MainActivityInjector {
    public static void setConfigRepository(MainActivity activity, UserRepository configRepository) {
        activity.configRepository = configRepository;
    }

    public static void setAppRepository(MainActivity activity, AppRepository appRepository) {
        activity.appRepository = appRepository;
    }

    public static void setUpdateManager(MainActivity activity, UpdateManager updateManager) {
        activity.updateManager = updateManager;
    }

    public static void setSessionRepository(MainActivity activity, AccountRepositoryImpl accountRepository) {
        activity.accountRepository = accountRepository;
    }

    public static void setMediaCallback(MainActivity activity, MediaCallback mediaCallback) {
        activity.mediaCallback = mediaCallback;
    }

    public static void setToaster(MainActivity activity, ToastHelper toaster) {
        activity.toaster = toaster;
    }

    public static void setChatUnreadRepository(MainActivity activity, SingleChatRepository chatUnreadRepository) {
        activity.chatUnreadRepository = chatUnreadRepository;
    }

    public static void setChatMessageRepository(MainActivity activity, SingleChatRepository chatMessageRepository) {
        activity.chatMessageRepository = chatMessageRepository;
    }

    public static void setChatSessionRepository(MainActivity activity, ChatHistoryRepository chatSessionRepository) {
        activity.chatSessionRepository = chatSessionRepository;
    }
}
