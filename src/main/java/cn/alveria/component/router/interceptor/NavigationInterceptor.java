/*
 * Finishes a route by giving the chain's current request and the callback to a Navigator, together
 * with the context supplied at construction. It never calls chain.proceed itself.
 */
package cn.alveria.component.router.interceptor;

import android.content.Context;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.RouteInterceptor;

/**
 * Intercept request and navigate to destination.
 */
public class NavigationInterceptor implements RouteInterceptor {

    private Context context;
    // 内部依赖导航器
    private Navigator navigator;

    public NavigationInterceptor(Context context, Navigator navigator) {
        // Kept as given; unlike ActivityInterceptor, this class does not switch to the application
        // context.
        this.context = context;
        this.navigator = navigator;
    }

    @Override
    public void intercept(Chain chain, RouteCallback callback) {
        Request request = chain.getRequest();
        navigator.navigate(context, request, callback);
    }
}
