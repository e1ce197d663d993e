package cn.alveria.component.router.host;

import android.content.Context;

import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.RouteInterceptor;

/**
 * Try to find an activity, and start or startForResult it.
 */
// an activity interceptor of launcher interceptor.
// 这是一个activity类型的拦截器
public class ActivityInterceptor implements RouteInterceptor {

    private Context context;
    private Class<?> targetClass;
    // 纽带的关联ActivityLauncher
    private ActivityLauncher launcher;

    /**
     * Keeps the application context, so the started intent never comes from an activity context.
     */
    public ActivityInterceptor(Context context, Class<?> targetClass, ActivityLauncher launcher) {
        this.context = context.getApplicationContext();
        this.targetClass = targetClass;
        this.launcher = launcher;
    }

    @Override
    public void intercept(Chain chain, RouteCallback callback) {
        launcher.route(chain.getRequest(), context, targetClass, callback);
    }
}
