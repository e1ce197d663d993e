/*
 * Starts the app: onCreate builds the Dagger component with this application as its context
 * module, then sets up the error toasts, the url configuration and the router before the parent
 * application's own start. The four injector getters give dagger-android what it needs to inject
 * activities, support fragments, services and broadcast receivers; they return whatever the
 * component stored, so before onCreate they return null.
 */
package cn.alveria.module.base;

import android.app.Activity;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.support.v4.app.Fragment;

import cn.alveria.component.push.PushClient;
import cn.alveria.data.remote.api.request.DeviceInfoProvider;
import cn.alveria.data.repository.account.AccountRepositoryImpl;
import cn.alveria.data.repository.post.PostRepository;
import cn.alveria.data.repository.session.SessionRepositoryImpl;
import cn.alveria.data.repository.shop.ShopRepository;
import cn.alveria.di.AppContextHolder;
import cn.alveria.injection.DaggerAppComponent;
import cn.alveria.module.base.urls.UrlConfigHolder;
import cn.alveria.module.im.presenter.GroupChatPresenter;
import cn.alveria.module.im.presenter.MessageFilter;
import cn.alveria.module.im.presenter.PrivateChatPresenter;
import cn.alveria.module.web.pay.AuthCookieManager;
import cn.alveria.util.ErrorHandler;
import cn.alveria.util.ToastHelper;
import cn.alveria.util.image.ImageCompressor;
import cn.alveria.util.log.LoggerProvider;
import cn.alveria.util.log.OldLocationLogger;
import cn.alveria.util.media.MediaCallback;
import cn.alveria.util.upload2.Uploader;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasActivityInjector;
import dagger.android.HasBroadcastReceiverInjector;
import dagger.android.HasServiceInjector;
import dagger.android.support.HasSupportFragmentInjector;

/**
 * The application of the manifest. It builds the Dagger component, which fills the fields below
 * through DfaceApplicationInjector, and hands out the dagger-android injectors of the activity,
 * fragment, service and receiver maps.
 */
public class DfaceApplication extends cn.alveria.app.DfaceApplication implements HasActivityInjector,
        HasSupportFragmentInjector, HasServiceInjector, HasBroadcastReceiverInjector {

    /**
     * Null until the component injects them in onCreate; the getters below return them as they
     * are.
     */
    DispatchingAndroidInjector<Activity> activityInjector;
    DispatchingAndroidInjector<Fragment> fragmentInjector;
    DispatchingAndroidInjector<Service> serviceInjector;
    DispatchingAndroidInjector<BroadcastReceiver> receiverInjector;
    ShopRepository shopRepository;
    PostRepository postRepository;
    Uploader uploader;
    ImageCompressor imageCompressor;
    OldLocationLogger locationLogger;
    ToastHelper toastHelper;
    AccountRepositoryImpl userRepository;
    SessionRepositoryImpl appRepository;
    PushClient pushManager;
    PushNotificationHandler pushNotificationHandler;
    DeviceInfoProvider deviceInfoProvider;
    MessageFilter messageFilter;
    GroupChatPresenter groupChatPresenter;
    PrivateChatPresenter privateChatPresenter;
    LoggerProvider logFactory;
    AuthCookieManager webSessionManager;
    MediaCallback mediaNotifier;

    @Override
    public void onCreate() {
        // Injection must come first: the lines after it read injected fields, toastHelper,
        // userRepository and mediaNotifier, and would pass null otherwise.
        DaggerAppComponent.builder().module(new AppContextHolder(this, this)).build().inject(this);
        ErrorHandler.setErrorCallback(toastHelper);
        UrlConfigHolder.getInstance().init(this);
        // The account repository is the source provider that the account-bound url and web page
        // handlers are built with.
        RouteTable.register(this, userRepository);
        RouteTable.registerServices(mediaNotifier);
        // The parent's onCreate runs last, once injection, the error callback, the url config and
        // the routes are in place.
        super.onCreate();
    }

    @Override
    public AndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public AndroidInjector<Service> serviceInjector() {
        return serviceInjector;
    }

    @Override
    public AndroidInjector<BroadcastReceiver> broadcastReceiverInjector() {
        return receiverInjector;
    }
}
