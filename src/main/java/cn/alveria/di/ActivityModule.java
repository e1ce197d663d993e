/*
 * Static provider methods for objects tied to one activity: the injected AppBaseActivity is
 * exposed as a plain Activity, and that Activity feeds the image loader, share service and session
 * handler builders.
 */
package cn.alveria.di;

import android.app.Activity;

import cn.alveria.component.thirdparty.ShareService;
import cn.alveria.component.thirdparty.sharelogin.ShareServiceImpl;
import cn.alveria.module.base.AppBaseActivity;
import cn.alveria.module.base.SessionHandler;
import cn.alveria.util.imageloader.GlideImageLoader;
import cn.alveria.util.imageloader.ImageLoader;
import cn.alveria.util.network.NetworkChangeReceiver;
import cn.alveria.util.network.NetworkStateListener;
import cn.alveria.widget.SessionHandlerImpl;

public abstract class ActivityModule {

    /**
     * Returns the same instance, only widened to Activity.
     */
    static Activity provideActivity(AppBaseActivity activity) {
        return activity;
    }

    static ImageLoader provideImageLoader(Activity activity) {
        return new GlideImageLoader(activity);
    }

    static ShareService provideThirdPartyLogin(Activity activity, ImageLoader imageLoader) {
        return new ShareServiceImpl(activity, imageLoader);
    }

    /**
     * The listener is whatever NetworkStateListener is bound; AppModule binds that type to a
     * NetworkMonitor.
     */
    static NetworkChangeReceiver provideNetworkChangeReceiver(NetworkStateListener listener) {
        return new NetworkChangeReceiver(listener);
    }

    /**
     * Returns a SessionHandler bound to the activity.
     */
    static SessionHandler provideSessionHandler(Activity activity) {
        return new SessionHandlerImpl(activity);
    }
}
