package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of data.remote.api.service.ScanApi: what a scanned QR code URL stands for.
 * Table "qrcodes" {qrCodeUrl, ...QRCodeModel fields}; user QR codes (api/v452/qrCode/user) resolve
 * to their user; coupon QR codes (coupon/NUMBER) to the coupon and its holder.
 */
public class ScanApiHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("GET", "qrcode/scan", r -> {
            String url = r.param("qrCodeUrl", "");
            JsonObject code = store.find("qrcodes", "qrCodeUrl", url);
            if (code == null && url.contains("/qr/user?userSid=")) {
                JsonObject user = store.get("users", url.substring(url.indexOf("userSid=") + 8));
                if (user != null) {
                    code = new JsonObject();
                    code.addProperty("type", "user");
                    code.addProperty("userSid", Store.text(user, "id"));
                }
            }
            if (code == null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 1);
                o.addProperty("errorCode", 4003);
                o.addProperty("errorMsg", "无法识别的二维码");
                return Reply.json(200, o);
            }
            return Reply.object(code);
        });

        // getCouponOperator (@Url): a coupon's QR code, the coupon address (res coupon_url) with the
        // coupon's number, answers CouponOperatorModel {couponNo, userId}.
        server.route("GET", "coupon/*", r -> {
            JsonObject coupon = store.find("couponDowns", "number", r.path.substring(r.path.lastIndexOf('/') + 1));
            if (coupon == null) {
                JsonObject o = new JsonObject();
                o.addProperty("status", 1);
                o.addProperty("errorCode", 4003);
                o.addProperty("errorMsg", "优惠券不存在");
                return Reply.json(200, o);
            }
            JsonObject data = new JsonObject();
            data.addProperty("couponNo", Store.text(coupon, "number"));
            data.addProperty("userId", Store.text(coupon, "userSid"));
            return Reply.object(data);
        });
    }
}
