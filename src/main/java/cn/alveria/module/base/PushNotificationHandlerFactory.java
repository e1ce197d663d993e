/*
 * Dagger factory that builds a PushNotificationHandler from five providers held as fields. get()
 * delegates to the static provideHandler, which calls get() once on each provider. It passes the
 * results in constructor order: context, push client, notification helper, logger, message store.
 * Nothing is cached here, so every get() makes a new handler from what the providers return at
 * that moment.
 */
package cn.alveria.module.base;

import android.content.Context;

import cn.alveria.component.push.PushClient;
import cn.alveria.util.Notifier;
import cn.alveria.util.log.Logger;
import cn.alveria.util.media.MediaCallback;

public final class PushNotificationHandlerFactory implements dagger.internal.Factory<PushNotificationHandler> {

    /**
     * Providers are kept instead of resolved values, so dependencies are fetched only when a
     * handler is built.
     */
    private final javax.inject.Provider<Context> contextProvider;

    private final javax.inject.Provider<PushClient> pushClientProvider;

    private final javax.inject.Provider<MediaCallback> notificationHelperProvider;

    private final javax.inject.Provider<Logger> loggerProvider;

    private final javax.inject.Provider<Notifier> messageStoreProvider;

    public PushNotificationHandlerFactory(javax.inject.Provider<Context> contextProvider,
                                          javax.inject.Provider<PushClient> pushClientProvider,
                                          javax.inject.Provider<MediaCallback> notificationHelperProvider,
                                          javax.inject.Provider<Logger> loggerProvider,
                                          javax.inject.Provider<Notifier> messageStoreProvider) {
        this.contextProvider = contextProvider;
        this.pushClientProvider = pushClientProvider;
        this.notificationHelperProvider = notificationHelperProvider;
        this.loggerProvider = loggerProvider;
        this.messageStoreProvider = messageStoreProvider;
    }

    /**
     * Each call yields a fresh handler, so two calls give two handlers, each with its own set of
     * subscriptions.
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
     * Static, so a handler can be built from providers without creating a factory instance.
     */
    public static PushNotificationHandler provideHandler(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<PushClient> pushClientProvider,
            javax.inject.Provider<MediaCallback> notificationHelperProvider,
            javax.inject.Provider<Logger> loggerProvider,
            javax.inject.Provider<Notifier> messageStoreProvider) {
        return new PushNotificationHandler(
                contextProvider.get(),
                pushClientProvider.get(),
                notificationHelperProvider.get(),
                loggerProvider.get(),
                messageStoreProvider.get());
    }

    /**
     * Static creation method equivalent to the constructor; it stores the providers without
     * calling any of them.
     */
    public static PushNotificationHandlerFactory create(
            javax.inject.Provider<Context> contextProvider,
            javax.inject.Provider<PushClient> pushClientProvider,
            javax.inject.Provider<MediaCallback> notificationHelperProvider,
            javax.inject.Provider<Logger> loggerProvider,
            javax.inject.Provider<Notifier> messageStoreProvider) {
        return new PushNotificationHandlerFactory(
                contextProvider,
                pushClientProvider,
                notificationHelperProvider,
                loggerProvider,
                messageStoreProvider);
    }

}
