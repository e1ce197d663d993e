/*
 * Router target for a URL. It first offers the URL to the "/oldDfaceUrl" route and opens it in the
 * "/web" route unless that route claims it. A claim is a success result of Boolean true. False,
 * null, any other type, or an error all fall back to the web page.
 */
package cn.alveria.util;

import android.content.Context;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.interceptor.Navigator;

public class OldUrlRouteHandler implements Navigator {
    @Override
    public void navigate(final Context context, Request request, RouteCallback callback) {
        final String url = request.getData().getString("URL");
        // The URL is forwarded unchanged under the same "URL" key.
        Router.getInstance().createRequest("/oldDfaceUrl")
                .putString("URL", url)
                .navigate(context, new RouteCallback() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null && data instanceof Boolean && ((Boolean) data).booleanValue()) {
                            return;
                        }
                        openWeb(context, url);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // A failure in the first route still opens the URL as a web page.
                        openWeb(context, url);
                    }
                });
    }

    private void openWeb(Context context, String url) {
        Router.getInstance().createRequest("/web")
                .putString("URL", url)
                .navigate(context);
    }
}
