/*
 * Contract for carrying out a request's navigation from a given context and reporting to a route
 * callback.
 */
package cn.alveria.component.router.interceptor;

import android.content.Context;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;

/**
 * Navigator to deal with activity navigating.
 */
public interface Navigator {
    void navigate(Context context, Request request, RouteCallback callback);
}
