package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in server side of the app's web pages (module.base.urls.UrlConfig, res point_url,
 * wallet_url, coupon_url_2, coupon_operator_detail_url), which util.WebPageRouteHandler opens in
 * /web: plain HTML from the store. point/?USER_ID the user's points ("users" credit), wallet/?USER_ID
 * the user's balance ("users" balance, yuan) and charges ("charges"), coupon/?COUPON_NUMBER the
 * coupon ("couponDowns" by number) with its shop and status, coupon/operator/?COUPON_NUMBER&USER_ID
 * &OPERATOR_ID the same coupon for the shop's operator, with its holder. An unknown user or
 * coupon number says so.
 */
public class WebPageHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("GET", "point", r -> {
            JsonObject user = store.get("users", r.param("USER_ID", ""));
            if (user == null) {
                return page("我的积分", "<p>用户不存在</p>");
            }
            return page("我的积分", "<p>" + ChatRelay.attr(Store.text(user, "name")) + "</p><p>积分 "
                    + (user.has("credit") ? user.get("credit").getAsInt() : 0) + "</p>");
        });

        server.route("GET", "wallet", r -> {
            JsonObject user = store.get("users", r.param("USER_ID", ""));
            if (user == null) {
                return page("我的钱包", "<p>用户不存在</p>");
            }
            StringBuilder body = new StringBuilder("<p>" + ChatRelay.attr(Store.text(user, "name")) + "</p><p>余额 ¥"
                    + String.format(java.util.Locale.ROOT, "%.2f", user.has("balance") ? user.get("balance").getAsDouble() : 0) + "</p><ul>");
            for (JsonObject charge : store.where("charges", "userSid", Store.text(user, "id"))) {
                body.append("<li>").append(ChatRelay.attr(Store.text(charge, "body"))).append(' ')
                        .append(charge.has("paid") && charge.get("paid").getAsBoolean() ? "已支付" : "未支付").append("</li>");
            }
            return page("我的钱包", body.append("</ul>").toString());
        });

        server.route("GET", "coupon", r -> page("优惠券详情", coupon(store, r.param("COUPON_NUMBER", ""), null)));

        server.route("GET", "coupon/operator", r -> {
            JsonObject operator = store.get("users", r.param("OPERATOR_ID", ""));
            return page("验券", coupon(store, r.param("COUPON_NUMBER", ""), r.param("USER_ID", ""))
                    + (operator == null ? "" : "<p>验券人 " + ChatRelay.attr(Store.text(operator, "name")) + "</p>"));
        });
    }

    /** The coupon of the number (of the holder, when one is named), its shop and its status. */
    private static String coupon(Store store, String number, String holder) {
        JsonObject coupon = null;
        for (JsonObject c : store.where("couponDowns", "number", number)) {
            if (holder == null || holder.isEmpty() || holder.equals(Store.text(c, "userSid"))) {
                coupon = c;
            }
        }
        if (coupon == null) {
            return "<p>优惠券不存在：" + ChatRelay.attr(number) + "</p>";
        }
        int status = coupon.has("status") ? coupon.get("status").getAsInt() : 1;
        JsonObject shop = store.get("shops", Store.text(coupon, "shopSid"));
        JsonObject user = store.get("users", Store.text(coupon, "userSid"));
        return "<h1>" + ChatRelay.attr(Store.text(coupon, "name")) + "</h1>"
                + "<p>券号 " + ChatRelay.attr(number) + "</p>"
                + "<p>" + ChatRelay.attr(shop == null ? "" : Store.text(shop, "name")) + "</p>"
                + "<p>" + (status == 1 ? "未使用" : status == 2 ? "已使用" : status == 8 ? "未激活" : status == 100 ? "已删除" : "已过期") + "</p>"
                + (holder == null ? "" : "<p>持券人 " + ChatRelay.attr(user == null ? "" : Store.text(user, "name")) + "</p>");
    }

    private static Reply page(String title, String body) {
        return new Reply(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
