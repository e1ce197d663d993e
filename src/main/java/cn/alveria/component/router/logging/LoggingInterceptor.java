/*
 * Logs each request as it passes through the route chain. When a callback exists, it wraps that
 * callback so the outcome is logged before being forwarded. Log lines carry the request's hash
 * code in hex, so a request line can be paired with its later success or failure line.
 */
package cn.alveria.component.router.logging;

import android.util.Log;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.RouteInterceptor;

/**
 * Put the logger on the chain between the real request and response.
 */
// 这玩意是个拦截器
public class LoggingInterceptor implements RouteInterceptor {

    public interface Logger {
        void log(String message);
        /**
         * The default writes debug-level messages through Android's Log under the tag "Router".
         */
        Logger DEFAULT = new Logger() {
            @Override
            public void log(String message) {
                Log.d("Router", message);
            }
        };
    }

    private Logger logger;

    public LoggingInterceptor() {
        this(Logger.DEFAULT);
    }

    public LoggingInterceptor(Logger logger) {
        this.logger = logger;
    }

    @Override
    public void intercept(Chain chain, RouteCallback callback) {
        Request request = chain.getRequest();
        // For a request hashing to 0x1a2b this logs "route   1a2b --> " followed by the request's
        // text, plus " no callback" when callback is null.
        logger.log(new StringBuilder().append("route   ").append(Integer.toHexString(request.hashCode()))
                .append(" --> ").append(request.toString())
                .append(callback == null ? " no callback" : "").toString());
        // 如果回调函数为空
        if (callback == null) {
            // With no callback there is nothing to wrap, so the null is passed on unchanged.
            chain.proceed(request, callback);
        } else {
            // 假如这个回调函数不为空
            // 我就得在这里作为第一步加了包装
            chain.proceed(request, new RouteCallback() {
                @Override
                public void onSuccess(Object response) {
                    // A null response is logged as the word null instead of failing on toString.
                    logger.log(new StringBuilder().append("success ")
                            .append(Integer.toHexString(request.hashCode()))
                            .append(" <-- ").append(response == null ? "null" : response.toString()).toString());
                    callback.onSuccess(response);
                }

                @Override
                public void onError(Throwable t) {
                    logger.log(new StringBuilder().append("failure ")
                            .append(Integer.toHexString(request.hashCode()))
                            .append(" <-- ").append(t == null ? "null" : t.toString()).toString());
                    callback.onError(t);
                }
            });
        }
    }
}
