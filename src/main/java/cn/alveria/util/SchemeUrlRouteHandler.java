package cn.alveria.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

import cn.alveria.component.router.Request;
import cn.alveria.component.router.RouteCallback;
import cn.alveria.component.router.Router;
import cn.alveria.component.router.interceptor.Navigator;
import cn.alveria.data.repository.account.SourceProvider;

/**
 * 支持Scheme Url的解析
 */
public class SchemeUrlRouteHandler implements Navigator {
    /**
     * Session data source, read only by the scene and home cases.
     */
    private SourceProvider sourceProvider;

    public SchemeUrlRouteHandler(SourceProvider sp) {
        sourceProvider = sp;
    }

    @Override
    public void navigate(Context context, Request request, RouteCallback callback) {
        String url = request.getData().getString("URL");
        boolean success = false;
        // A missing URL skips parsing and reports false.
        if (url != null) {
            success = handleSchemeUrl(context, url);
        }
        // The outcome always goes through onSuccess, with false rather than onError when nothing
        // was handled; a null callback drops it.
        if (callback != null) {
            callback.onSuccess(success);
        }
    }

    private boolean handleSchemeUrl(Context context, String schemeUrl) {
        //scheme uri必须为 dface://scheme/ ,否则不作为scheme解析
        Uri uri = Uri.parse(schemeUrl);
        // TextUtils.equals handles null, so a URL with no scheme or host just fails this check.
        if (TextUtils.equals(uri.getScheme(), "dface")
                && TextUtils.equals(uri.getAuthority(), "scheme")) {
            // 解析scheme
            List<String> parts = uri.getPathSegments();
            if (parts.size() > 0) {
                if (TextUtils.equals(parts.get(0), "main")) {
                    // dface://scheme/main
                    Router.getInstance().createRequest("/main")
                            .setFlags((Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK))
                            .navigate(context);
                    // The new-task and clear-task flags make the main screen replace the whole
                    // existing task.
                    return true;
                } else if (TextUtils.equals(parts.get(0), "shop")) {
                    // dface://scheme/shop/1
                    if (parts.size() > 1) {
                        Router.getInstance().createRequest("/shop")
                                .putString("SHOP_ID", parts.get(1))
                                .navigate(context);
                        return true;
                    }
                } else if (TextUtils.equals(parts.get(0), "scene")) {
                    // dface://scheme/scene/1
                    if (parts.size() > 1 && TextUtils.isDigitsOnly(parts.get(1))) {
                        // Only all-digit ids pass the check above. An id equal to the current
                        // scene id counts as handled without opening anything; any other id is
                        // opened as a shop.
                        if (TextUtils.equals(parts.get(1), sourceProvider.provide().getCurrentSceneId())) {
                            return true;
                        }
                        Router.getInstance().createRequest("/shop")
                                .putString("SHOP_ID", parts.get(1))
                                .navigate(context);
                        return true;
                    }
                } else if (TextUtils.equals(parts.get(0), "theme")) {
                    // dface://scheme/theme/1
                    if (parts.size() > 1) {
                        Router.getInstance().createRequest("/guangTheme")
                                .putString("THEME_ID", parts.get(1))
                                .navigate(context);
                        return true;
                    }
                } else if (TextUtils.equals(parts.get(0), "chat")) {
                    // dface://scheme/chat/1
                    if (parts.size() > 1) {
                        Router.getInstance().createRequest("/chat")
                                .putString("USER_ID", parts.get(1))
                                .navigate(context);
                        return true;
                    }
                } else if (TextUtils.equals(parts.get(0), "post")) {
                    // dface://scheme/post/1/2/3
                    if (parts.size() > 3) {
                        Router.getInstance().createRequest("/shopPost")
                                .putString("SHOP_ID", parts.get(1))
                                .putString("SHOP_NAME", parts.get(2))
                                .putString("POST_ID", parts.get(3))
                                .navigate(context);
                        return true;
                    }
                } else if (TextUtils.equals(parts.get(0), "home")) {
                    // dface://scheme/home/1
                    if (parts.size() > 1) {
                        // The current user's own id opens the self home page with no id passed;
                        // any other id opens that user's page.
                        if (TextUtils.equals(parts.get(1), sourceProvider.provide().getUserId())) {
                            Router.getInstance().createRequest("/selfHome")
                                    .navigate(context);
                        } else {
                            Router.getInstance().createRequest("/userHome")
                                    .putString("USER_ID", parts.get(1))
                                    .navigate(context);
                        }
                        return true;
                    }
                } else if (TextUtils.equals(parts.get(0), "editUserInfo")) {
                    // dface://scheme/editUserInfo
                    Router.getInstance().createRequest("/userInfoEdit")
                            .navigate(context);
                    // This case and the two below it ignore any extra segments and always count as
                    // handled.
                    return true;
                } else if (TextUtils.equals(parts.get(0), "accountBind")) {
                    // dface://scheme/accountBind
                    Router.getInstance().createRequest("/thirdPartyBind")
                            .navigate(context);
                    return true;
                } else if (TextUtils.equals(parts.get(0), "coupons")) {
                    // dface://scheme/coupons
                    Router.getInstance().createRequest("/coupon")
                            .navigate(context);
                    return true;
                }
            }
        }
        // Reached for a wrong scheme or authority, an empty path, an unknown first segment, or a
        // known one with too few segments.
        return false;
    }
}
