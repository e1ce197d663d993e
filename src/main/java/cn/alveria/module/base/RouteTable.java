package cn.alveria.module.base;

import android.content.Context;

import cn.alveria.component.router.Router;
import cn.alveria.util.AppSettingsHandler;
import cn.alveria.util.DialPhoneHandler;
import cn.alveria.util.MarketHandler;
import cn.alveria.util.OldUrlRouteHandler;

/**
 * The routes and fragment routes that the code asks the Router for, registered once when the
 * application starts. A path with no target here takes the router's not-found path.
 */
public final class RouteTable {

    private RouteTable() {
    }

    public static void register(Context context) {
        Router router = Router.getInstance();
        router.init(context);

        // navigators
        router.register("/dial", DialPhoneHandler.class);
        router.register("/link", OldUrlRouteHandler.class);
        router.register("/market", MarketHandler.class);
        router.register("/appSettings", AppSettingsHandler.class);
    }
}
