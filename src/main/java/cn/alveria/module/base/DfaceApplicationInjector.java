package cn.alveria.module.base;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;

import cn.alveria.component.push.PushClient;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.web.pay.AuthCookieManager;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.log.LoggerProvider;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.upload2.Uploader;

/**
 * Static setters that fill the injected fields of DfaceApplication. Several parameter names do not
 * match their types, for example imageLoader is an Uploader; the types are what count.
 */
public final class DfaceApplicationInjector {

    /**
     * The four DispatchingAndroidInjector setters store the per-component injectors that the application hands out
     * for activities, fragments, services and receivers.
     */
    public static void injectActivityInjector(DfaceApplication instance, dagger.android.DispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;

    }

    public static void injectFragmentInjector(DfaceApplication instance, dagger.android.DispatchingAndroidInjector<android.support.v4.app.Fragment> fragmentInjector) {
        instance.fragmentInjector = fragmentInjector;

    }

    public static void injectServiceInjector(DfaceApplication instance, dagger.android.DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;

    }

    public static void injectReceiverInjector(DfaceApplication instance, dagger.android.DispatchingAndroidInjector<BroadcastReceiver> receiverInjector) {
        instance.receiverInjector = receiverInjector;

    }

    public static void injectSettingsRepository(DfaceApplication instance, ShopRepository settingsRepository) {
        instance.settingsRepository = settingsRepository;

    }

    public static void injectChatRepository(DfaceApplication instance, PostRepository chatRepository) {
        instance.chatRepository = chatRepository;

    }

    public static void injectImageLoader(DfaceApplication instance, Uploader imageLoader) {
        instance.imageLoader = imageLoader;

    }

    public static void injectDeviceInfo(DfaceApplication instance, ImageCompressor deviceInfo) {
        instance.deviceInfo = deviceInfo;

    }

    public static void injectLocationLogger(DfaceApplication instance, OldLocationLogger locationLogger) {
        instance.locationLogger = locationLogger;

    }

    public static void injectToastHelper(DfaceApplication instance, ToastHelper toastHelper) {
        instance.toastHelper = toastHelper;

    }

    public static void injectAccountRepository(DfaceApplication instance, AccountRepositoryImpl userRepository) {
        instance.userRepository = userRepository;

    }

    public static void injectAppRepository(DfaceApplication instance, SessionRepositoryImpl appRepository) {
        instance.appRepository = appRepository;

    }

    public static void injectPushManager(DfaceApplication instance, PushClient pushManager) {
        instance.pushManager = pushManager;

    }

    /**
     * This is where the application receives its PushNotificationHandler, stored in the
     * chatManager field.
     */
    public static void injectPushHandler(DfaceApplication instance, PushNotificationHandler chatManager) {
        instance.chatManager = chatManager;

    }

    public static void injectApiService(DfaceApplication instance, DeviceInfoProvider apiService) {
        instance.apiService = apiService;

    }

    /**
     * Each presenter setter writes to a field whose name differs from its parameter type; the
     * field names are kept as they are.
     */
    public static void injectChatPresenter(DfaceApplication instance, MessageFilter chatPresenter) {
        instance.chatPresenter = chatPresenter;

    }

    public static void injectGroupPresenter(DfaceApplication instance, GroupChatPresenter conversationPresenter) {
        instance.conversationPresenter = conversationPresenter;

    }

    public static void injectPrivateChatPresenter(DfaceApplication instance, PrivateChatPresenter groupPresenter) {
        instance.groupPresenter = groupPresenter;

    }

    public static void injectLogger(DfaceApplication instance, LoggerProvider logFactory) {
        instance.logFactory = logFactory;

    }

    public static void injectMediaNotifier(DfaceApplication instance, MediaCallback mediaNotifier) {
        instance.mediaNotifier = mediaNotifier;
    }

    public static void injectWebSessionManager(DfaceApplication instance, AuthCookieManager webSessionManager) {
        instance.webSessionManager = webSessionManager;

    }
}
