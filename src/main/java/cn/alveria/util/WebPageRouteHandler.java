package cn.alveria.util;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.interceptor.Navigator;
import cn.alveria.data.repository.account.SourceProvider;
import cn.alveria.module.base.urls.UrlConfig;
import cn.alveria.module.base.urls.UrlConfigHolder;

/**
 * Opens the web page that UrlConfig names for the path in the web page (/web), as
 * OldUrlRouteHandler hands a URL on: /points and /wallet the signed-in user's, /couponDetail and
 * /couponOperatorDetail the coupon's, with the request's COUPON_NUMBER, USER_ID and OPERATOR_ID
 * as the page's parameters.
 */
public class WebPageRouteHandler implements Navigator {
    private SourceProvider sourceProvider;

    public WebPageRouteHandler(SourceProvider sp) {
        sourceProvider = sp;
    }

    @Override
    public void navigate(Context context, Request request, RouteCallback callback) {
        UrlConfig urls = UrlConfigHolder.getInstance();
        Bundle data = request.getData();
        String userId = data.getString("USER_ID");
        String page;
        switch (request.getPath()) {
            case "/points":
                page = urls.getPointUrl();
                userId = sourceProvider.provide().getUserId();
                break;
            case "/wallet":
                page = urls.getWalletUrl();
                userId = sourceProvider.provide().getUserId();
                break;
            case "/couponDetail":
                page = urls.getCouponUrl();
                break;
            default:
                page = urls.getCouponOperatorDetailUrl();
                break;
        }
        Uri.Builder url = Uri.parse(page).buildUpon();
        String[][] params = {{"COUPON_NUMBER", data.getString("COUPON_NUMBER")}, {"USER_ID", userId},
                {"OPERATOR_ID", data.getString("OPERATOR_ID")}};
        for (String[] param : params) {
            if (!TextUtils.isEmpty(param[1])) {
                url.appendQueryParameter(param[0], param[1]);
            }
        }
        Router.getInstance().createRequest("/web")
                .putString("URL", url.build().toString())
                .navigate(context);
    }
}
