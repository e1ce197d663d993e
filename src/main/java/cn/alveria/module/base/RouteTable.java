package cn.alveria.module.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import cn.alveria.component.router.Router;
import cn.alveria.component.router.Supplier;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.lianlian.LianlianFragment;
import cn.alveria.module.login.view.LoginActivity;
import cn.alveria.module.login.view.MainActivity;
import cn.alveria.module.login.view.PrivacyAgreementActivity;
import cn.alveria.module.message.view.MessageFragment;
import cn.alveria.util.AppSettingsHandler;
import cn.alveria.util.DialPhoneHandler;
import cn.alveria.util.MarketHandler;
import cn.alveria.util.OldUrlRouteHandler;
import cn.alveria.util.SchemeUrlRouteHandler;

/**
 * The routes and fragment routes that the code asks the Router for, registered once when the
 * application starts. A path with no target here takes the router's not-found path.
 */
public final class RouteTable {

    private RouteTable() {
    }

    /**
     * Registers every route, the dface://scheme urls with the signed-in account as their source.
     */
    public static void register(Context context, final SourceProvider sourceProvider) {
        register(context);
        Router.getInstance().register("/oldDfaceUrl", SchemeUrlRouteHandler.class, new Supplier<SchemeUrlRouteHandler>() {
            @Override
            public SchemeUrlRouteHandler get() {
                return new SchemeUrlRouteHandler(sourceProvider);
            }
        });
    }

    /**
     * Registers every route that needs no account.
     */
    public static void register(Context context) {
        Router router = Router.getInstance();
        router.init(context);

        // activities
        router.register("/privacyAgreement", PrivacyAgreementActivity.class);
        router.register("/privacyProtocol", PrivacyAgreementActivity.class);
        router.register("/login", LoginActivity.class);
        router.register("/main", MainActivity.class);

        // fragments (the main tabs)
        router.registerFragment("/lianLian", new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                return new LianlianFragment();
            }
        });
        router.registerFragment("/chatHistory", new Supplier<Fragment>() {
            @Override
            public Fragment get() {
                return new MessageFragment();
            }
        });

        // navigators
        router.register("/dial", DialPhoneHandler.class);
        router.register("/link", OldUrlRouteHandler.class);
        router.register("/market", MarketHandler.class);
        router.register("/appSettings", AppSettingsHandler.class);
    }
}
