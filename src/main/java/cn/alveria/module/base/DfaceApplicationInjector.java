/*
 * Each static setter copies one value into a package-private field of a DfaceApplication instance,
 * which is why this class sits in the same package. The setters are independent plain assignments,
 * so their call order does not matter, but all of them must run before the application reads the
 * fields. A later call replaces the earlier value, and a null argument is stored as it is. Several
 * setter names differ from the field they write, so match them by the assignment, not by the name.
 */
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
 * Static setters that fill the injected fields of DfaceApplication.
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
        // Typed for support-library fragments (android.support.v4.app.Fragment), not the platform
        // Fragment class.
        instance.fragmentInjector = fragmentInjector;

    }

    public static void injectServiceInjector(DfaceApplication instance, dagger.android.DispatchingAndroidInjector<Service> serviceInjector) {
        instance.serviceInjector = serviceInjector;

    }

    public static void injectReceiverInjector(DfaceApplication instance, dagger.android.DispatchingAndroidInjector<BroadcastReceiver> receiverInjector) {
        instance.receiverInjector = receiverInjector;

    }

    /**
     * The ShopRepository and PostRepository setters write fields of the same name.
     */
    public static void injectShopRepository(DfaceApplication instance, ShopRepository shopRepository) {
        instance.shopRepository = shopRepository;

    }

    public static void injectPostRepository(DfaceApplication instance, PostRepository postRepository) {
        instance.postRepository = postRepository;

    }

    public static void injectUploader(DfaceApplication instance, Uploader uploader) {
        instance.uploader = uploader;

    }

    public static void injectImageCompressor(DfaceApplication instance, ImageCompressor imageCompressor) {
        instance.imageCompressor = imageCompressor;

    }

    /**
     * Takes an OldLocationLogger and stores it in locationLogger.
     */
    public static void injectLocationLogger(DfaceApplication instance, OldLocationLogger locationLogger) {
        instance.locationLogger = locationLogger;

    }

    public static void injectToastHelper(DfaceApplication instance, ToastHelper toastHelper) {
        instance.toastHelper = toastHelper;

    }

    /**
     * Named for the account repository, but it writes the userRepository field with an
     * AccountRepositoryImpl.
     */
    public static void injectAccountRepository(DfaceApplication instance, AccountRepositoryImpl userRepository) {
        instance.userRepository = userRepository;

    }

    /**
     * Named for the app repository, yet it takes a SessionRepositoryImpl and stores it in
     * appRepository.
     */
    public static void injectAppRepository(DfaceApplication instance, SessionRepositoryImpl appRepository) {
        instance.appRepository = appRepository;

    }

    /**
     * The PushClient is stored in the field pushManager.
     */
    public static void injectPushManager(DfaceApplication instance, PushClient pushManager) {
        instance.pushManager = pushManager;

    }

    /**
     * This is where the application receives its PushNotificationHandler, stored in the
     * pushNotificationHandler field.
     */
    public static void injectPushHandler(DfaceApplication instance, PushNotificationHandler pushNotificationHandler) {
        instance.pushNotificationHandler = pushNotificationHandler;

    }

    public static void injectDeviceInfoProvider(DfaceApplication instance, DeviceInfoProvider deviceInfoProvider) {
        instance.deviceInfoProvider = deviceInfoProvider;

    }

    public static void injectMessageFilter(DfaceApplication instance, MessageFilter messageFilter) {
        instance.messageFilter = messageFilter;

    }

    /**
     * The group and private chat presenters are held on the application instance through these two
     * fields.
     */
    public static void injectGroupChatPresenter(DfaceApplication instance, GroupChatPresenter groupChatPresenter) {
        instance.groupChatPresenter = groupChatPresenter;

    }

    public static void injectPrivateChatPresenter(DfaceApplication instance, PrivateChatPresenter privateChatPresenter) {
        instance.privateChatPresenter = privateChatPresenter;

    }

    /**
     * The LoggerProvider goes into logFactory, not into a field named logger.
     */
    public static void injectLogger(DfaceApplication instance, LoggerProvider logFactory) {
        instance.logFactory = logFactory;

    }

    /**
     * The MediaCallback is stored as mediaNotifier.
     */
    public static void injectMediaNotifier(DfaceApplication instance, MediaCallback mediaNotifier) {
        instance.mediaNotifier = mediaNotifier;
    }

    /**
     * The AuthCookieManager is stored as webSessionManager.
     */
    public static void injectWebSessionManager(DfaceApplication instance, AuthCookieManager webSessionManager) {
        instance.webSessionManager = webSessionManager;

    }
}
