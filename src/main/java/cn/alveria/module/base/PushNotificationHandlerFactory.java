package cn.alveria.module.base;

import android.content.Context;

import cn.alveria.component.push.PushClient;
import cn.alveria.util.Notifier;
import cn.alveria.util.log.Logger;
import cn.alveria.util.media.MediaCallback;

/**
 * Provider-based factory: every get() builds a new PushNotificationHandler from the current
 * provider values, and nothing is cached.
 */
public final class PushNotificationHandlerFactory implements b.b.c_2 {

    @Override
    public Object b() {
        return get();
    }

    private final javax.a.a_2<Context> contextProvider;

    private final javax.a.a_2<PushClient> pushClientProvider;

    private final javax.a.a_2<MediaCallback> notificationHelperProvider;

    private final javax.a.a_2<Logger> loggerProvider;

    private final javax.a.a_2<Notifier> messageStoreProvider;

    public PushNotificationHandlerFactory(javax.a.a_2<Context> contextProvider,
                                          javax.a.a_2<PushClient> pushClientProvider,
                                          javax.a.a_2<MediaCallback> notificationHelperProvider,
                                          javax.a.a_2<Logger> loggerProvider,
                                          javax.a.a_2<Notifier> messageStoreProvider) {
        this.contextProvider = contextProvider;
        this.pushClientProvider = pushClientProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.loggerProvider = loggerProvider;
        this.messageStoreProvider = messageStoreProvider;
    }

    /**
     * Each call reads all five providers again, so two calls give two separate handlers, each with
     * its own disposables.
     */
    public PushNotificationHandler get() {
        return provideHandler(
                contextProvider,
                pushClientProvider,
                notificationHelperProvider,
                loggerProvider,
                messageStoreProvider);
    }

    /**
     * Static form of get() that takes the same five providers in constructor order. The order has
     * to match the PushNotificationHandler constructor.
     */
    public static PushNotificationHandler provideHandler(
            javax.a.a_2<Context> contextProvider,
            javax.a.a_2<PushClient> pushClientProvider,
            javax.a.a_2<MediaCallback> notificationHelperProvider,
            javax.a.a_2<Logger> loggerProvider,
            javax.a.a_2<Notifier> messageStoreProvider) {
        return new PushNotificationHandler(
                contextProvider.b(),
                pushClientProvider.b(),
                notificationHelperProvider.b(),
                loggerProvider.b(),
                messageStoreProvider.b());
    }

    /**
     * Only stores the providers; nothing is resolved until get() is called.
     */
    public static PushNotificationHandlerFactory create(
            javax.a.a_2<Context> contextProvider,
            javax.a.a_2<PushClient> pushClientProvider,
            javax.a.a_2<MediaCallback> notificationHelperProvider,
            javax.a.a_2<Logger> loggerProvider,
            javax.a.a_2<Notifier> messageStoreProvider) {
        return new PushNotificationHandlerFactory(
                contextProvider,
                pushClientProvider,
                notificationHelperProvider,
                loggerProvider,
                messageStoreProvider);
    }

}
