package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Random;

/**
 * Stand-in server side of data.remote.api.service.UserApi: phone codes and sign-in, third-party
 * sign-in and binding, the signed-in user's profile, avatars, push settings, phone binding,
 * logout. Table "users": one row per account in the shape of data.entity.account.UserSelfInfoModel
 * ("id", "name", "phone", "logo", "logo_thumb", "gender", "birthday", "signature", "logos": [...], ...);
 * "phoneCodes" {phone, code}: the codes sent (the server prints each one, as the SMS it stands for).
 */
public class UserApiHandler {
    private static final Random RANDOM = new Random();

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "api/v2/phone/code", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return Reply.error(200, 4003, "手机号格式不正确");
            }
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
            code.addProperty("type", r.param("type"));
            store.insert("phoneCodes", code);
            System.out.println("ApiServer: SMS code for " + phone + ": " + Store.text(code, "code"));
            return Reply.data(JsonNull.INSTANCE);
        });

        server.route("POST", "api/v2/phone/sign_in", r -> {
            String phone = r.param("phone");
            if (!codeMatches(store, phone, r.param("code"))) {
                return Reply.error(200, 4003, "验证码错误");
            }
            JsonObject user = store.find("users", "phone", phone);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("phone", phone);
                user.addProperty("name", "");
                store.insert("users", user);
            }
            return Reply.data(account(server, user));
        });

        server.route("POST", "api/v2/oauth/wechat", r -> Reply.data(account(server, thirdParty(store, "wx_openid", r.param("openid")))));
        server.route("POST", "api/v2/oauth/weibo", r -> Reply.data(account(server, thirdParty(store, "wb_uid", r.param("uid")))));

        server.route("*", "api/v40/oauth/logout", r -> {
            server.closeSession(r);
            return Reply.data(JsonNull.INSTANCE);
        });

        server.route("GET", "api/v2/user/delete", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return Reply.error(401, 4004, "not signed in");
            }
            server.closeSession(r);
            store.remove("users", user);
            return Reply.object(JsonNull.INSTANCE);
        });

        server.route("GET", "api/v40/user_info/basic", r -> signedIn(server, r, user -> Reply.data(profile(store, user))));
        server.route("GET", "api/v40/user_info/registerInfo", r -> signedIn(server, r, user -> Reply.data(profile(store, user))));

        server.route("POST", "api/v40/user_info/update", r -> signedIn(server, r, user -> {
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                return Reply.error(200, 4003, "昵称不能为空");
            }
            user.addProperty("name", name);
            user.addProperty("gender", r.intParam("gender", 0));
            user.addProperty("birthday", r.param("birthday"));
            user.addProperty("signature", r.param("signature"));
            user.addProperty("jobtype", r.intParam("jobtype", 0));
            user.addProperty("pvc1", r.intParam("pvc1", 0));
            user.addProperty("pvc2", r.intParam("pvc2", 0));
            return Reply.data(profile(store, user));
        }));

        server.route("GET", "api/v40/user_info/avatar/uptoken", r -> signedIn(server, r, user -> Reply.data(UploadHandler.issueToken(server, user))));

        // The first avatar also becomes the user's logo.
        server.route("POST", "api/v40/user_info/avatar/create", r -> signedIn(server, r, user -> {
            JsonObject logo = new JsonObject();
            logo.addProperty("avatarSid", store.newId());
            logo.addProperty("img", r.param("img"));
            logos(user).add(logo);
            refreshLogo(user);
            return Reply.data(logo);
        }));

        server.route("POST", "api/v40/user_info/avatar/delete", r -> signedIn(server, r, user -> {
            JsonArray logos = logos(user);
            for (int i = 0; i < logos.size(); i++) {
                if (r.param("avatarSid", "").equals(Store.text(logos.get(i).getAsJsonObject(), "avatarSid"))) {
                    logos.remove(i);
                    refreshLogo(user);
                    return Reply.data(JsonNull.INSTANCE);
                }
            }
            return Reply.error(200, 4003, "头像不存在");
        }));

        server.route("POST", "api/v40/user_info/avatar/update", r -> signedIn(server, r, user -> {
            for (JsonElement e : logos(user)) {
                if (r.param("avatarSid", "").equals(Store.text(e.getAsJsonObject(), "avatarSid"))) {
                    e.getAsJsonObject().addProperty("img", r.param("img"));
                    refreshLogo(user);
                    return Reply.data(JsonNull.INSTANCE);
                }
            }
            return Reply.error(200, 4003, "头像不存在");
        }));

        // avatarSids[]: the sids in their new order, comma separated or repeated.
        server.route("POST", "api/v40/user_info/avatar/reorder", r -> signedIn(server, r, user -> {
            JsonArray old = logos(user);
            JsonArray sorted = new JsonArray();
            for (String value : r.params("avatarSids[]")) {
                for (String sid : value.split(",")) {
                    for (JsonElement e : old) {
                        if (sid.trim().equals(Store.text(e.getAsJsonObject(), "avatarSid"))) {
                            sorted.add(e);
                        }
                    }
                }
            }
            for (JsonElement e : old) {
                if (!sorted.contains(e)) {
                    sorted.add(e);
                }
            }
            user.add("logos", sorted);
            refreshLogo(user);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v40/user_info/push_token", r -> signedIn(server, r, user -> {
            user.addProperty("pushToken", r.param("token"));
            user.addProperty("pushApp", r.param("app"));
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v40/user_info/push_setting", r -> signedIn(server, r, user -> {
            user.addProperty("no_push", !"1".equals(r.param("on")) && !"true".equals(r.param("on")));
            user.addProperty("followed_me_push", !user.get("no_push").getAsBoolean());
            return Reply.data(JsonNull.INSTANCE);
        }));

        // AuditNoticeInfoModel: how an auditor wants audit notices, 1 at once, 2 timed, 0 never; null until set.
        server.route("GET", "api/v50/audit/notice/load/info", r -> signedIn(server, r, user -> {
            JsonObject info = new JsonObject();
            info.add("status", user.has("audit_notice") ? user.get("audit_notice") : JsonNull.INSTANCE);
            return Reply.data(info);
        }));
        server.route("POST", "api/v50/audit/notice/update", r -> signedIn(server, r, user -> {
            int status = r.intParam("status", -1);
            if (status < 0 || status > 2) {
                return Reply.error(200, 4003, "参数错误");
            }
            user.addProperty("audit_notice", status);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v40/phone/bind", r -> signedIn(server, r, user -> {
            String phone = r.param("phone");
            if (!codeMatches(store, phone, r.param("code"))) {
                return Reply.error(200, 4003, "验证码错误");
            }
            JsonObject other = store.find("users", "phone", phone);
            if (other != null && other != user) {
                return Reply.error(200, 4005, "该手机号已绑定其他账号");
            }
            user.addProperty("phone", phone);
            JsonObject data = new JsonObject();
            data.addProperty("phone", phone);
            return Reply.data(data);
        }));

        server.route("POST", "api/v40/phone/change", r -> signedIn(server, r, user -> {
            String phone = r.param("newPhone");
            if (!codeMatches(store, phone, r.param("code"))) {
                return Reply.error(200, 4003, "验证码错误");
            }
            if (store.find("users", "phone", phone) != null) {
                return Reply.error(200, 4005, "该手机号已绑定其他账号");
            }
            user.addProperty("phone", phone);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v2/oauth/wechat/bind", r -> signedIn(server, r, user -> bind(store, user, "wx_openid", r.param("openid"))));
        server.route("POST", "api/v2/oauth/weibo/bind", r -> signedIn(server, r, user -> bind(store, user, "wb_uid", r.param("uid"))));
        server.route("POST", "api/v40/oauth/wechat/unbind", r -> signedIn(server, r, user -> {
            user.remove("wx_openid");
            user.remove("wx_name");
            return Reply.data(JsonNull.INSTANCE);
        }));
        server.route("POST", "api/v40/oauth/weibo/unbind", r -> signedIn(server, r, user -> {
            user.remove("wb_uid");
            user.remove("wb_name");
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("GET", "api/v452/qrCode/user", r -> signedIn(server, r, user ->
                Reply.data(new com.google.gson.JsonPrimitive(server.url() + "/qr/user?userSid=" + Store.text(user, "id")))));

        // CouponCountModel: the user's coupons ("couponDowns" {userSid, shopSid, number, read}).
        server.route("GET", "api/v41/couponDowns/countAndUnread", r -> signedIn(server, r, user -> {
            java.util.List<JsonObject> coupons = store.where("couponDowns", "userSid", Store.text(user, "id"));
            boolean unread = false;
            for (JsonObject c : coupons) {
                unread |= !c.has("read") || !c.get("read").getAsBoolean();
            }
            JsonObject data = new JsonObject();
            data.addProperty("hasUnread", unread);
            data.addProperty("count", coupons.size());
            return Reply.data(data);
        }));

        // The picture of the user's QR code (the address qrCode/user gives), made once and kept
        // among the server's files.
        server.route("GET", "api/shop/perform/getQrCodePic", r -> signedIn(server, r, user -> {
            JsonObject other = store.get("users", r.param("userSid", Store.text(user, "id")));
            if (other == null) {
                return Reply.error(200, 4003, "用户不存在");
            }
            String key = "qr/user-" + Store.text(other, "id") + ".png";
            if (store.file(key) == null) {
                com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(
                        server.url() + "/qr/user?userSid=" + Store.text(other, "id"), com.google.zxing.BarcodeFormat.QR_CODE, 256, 256);
                java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < m.getWidth(); x++) {
                    for (int y = 0; y < m.getHeight(); y++) {
                        img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xffffff);
                    }
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(img, "png", png);
                store.putFile(key, png.toByteArray(), "image/png");
            }
            return Reply.data(new com.google.gson.JsonPrimitive(server.url() + "/files/" + key));
        }));

        // LastestUserTraceModel: the shops of the user's check-ins, each once, latest first, 20 a page.
        server.route("GET", "api/v40/checkins/list", r -> signedIn(server, r, user -> {
            java.util.List<JsonObject> checkins = new java.util.ArrayList<>();
            java.util.Set<String> shops = new java.util.HashSet<>();
            for (JsonObject c : PostApiHandler.newestFirst(store.where("checkins", "userId", Store.text(user, "id")))) {
                if (shops.add(Store.text(c, "shopSid"))) {
                    checkins.add(c);
                }
            }
            JsonArray rows = new JsonArray();
            for (JsonObject c : ShopApiHandler.page(checkins, r.intParam("pageNo", 1), 20)) {
                JsonObject row = new JsonObject();
                row.addProperty("shopSid", Integer.parseInt(Store.text(c, "shopSid")));
                row.addProperty("shopName", Store.text(store.get("shops", Store.text(c, "shopSid")), "name"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("checkins", rows);
            return Reply.data(data);
        }));

        // Deletes one of the user's footprints (a check-in or a post, by the sid tracks() gives it).
        server.route("GET", "api/v45/user/deleteTrack", r -> signedIn(server, r, user -> {
            String sid = r.param("trackSid", "");
            for (String[] t : new String[][]{{"checkins", "userId"}, {"posts", "userSid"}}) {
                JsonObject row = store.get(t[0], sid);
                if (row != null && Store.text(user, "id").equals(Store.text(row, t[1]))) {
                    store.remove(t[0], row);
                    return Reply.data(JsonNull.INSTANCE);
                }
            }
            return Reply.error(200, 4003, "足迹不存在");
        }));

        registerCoupons(server);

        // UserFootprintsModel lists: the user's check-ins (trackType 0) and posts (1), newest first;
        // latestTrack those after time, histroyTrack 20 of those before time (0: the newest).
        server.route("GET", "api/v45/user/latestTrack", r -> signedIn(server, r, user ->
                Reply.data(tracks(store, user, Long.parseLong(r.param("time", "0")), Long.MAX_VALUE, 20))));
        server.route("GET", "api/v45/user/histroyTrack", r -> signedIn(server, r, user -> {
            long before = Long.parseLong(r.param("time", "0"));
            return Reply.data(tracks(store, user, -1, before == 0 ? Long.MAX_VALUE : before, 20));
        }));
    }

    /** Registered from register(): the signed-in user's coupons ("couponDowns", see countAndUnread). */
    static void registerCoupons(final ApiServer server) {
        final Store store = server.store;

        // CouponModel lists: the user's unused coupons of the shops within NEARBY metres of lat/lng,
        // nearest first; "first" only the first-order coupons among them ("first": true).
        server.route("GET", "api/v452/couponDown/nearby", r -> signedIn(server, r, user -> Reply.data(coupons(store, user, r, false))));
        server.route("GET", "api/v452/couponDown/first", r -> signedIn(server, r, user -> Reply.data(coupons(store, user, r, true))));

        // A coupon of the user by its number (a shared coupon taken over in a chat).
        server.route("GET", "api/v1/couponDown/convert", r -> signedIn(server, r, user -> {
            JsonObject c = userCoupon(store, user, r.param("number"));
            return c == null ? Reply.error(200, 4003, "优惠券不存在") : Reply.data(coupon(store, c));
        }));

        // CouponResendModel: the coupon offered on ("couponResends" {userSid, number, resendType,
        // shopSid}) until the offer is cancelled.
        server.route("GET", "api/v41/couponResend/create", r -> signedIn(server, r, user -> {
            if (userCoupon(store, user, r.param("number")) == null) {
                return Reply.error(200, 4003, "优惠券不存在");
            }
            JsonObject resend = new JsonObject();
            resend.addProperty("userSid", Store.text(user, "id"));
            resend.addProperty("number", r.param("number"));
            resend.addProperty("resendType", r.param("resendType"));
            resend.addProperty("shopSid", r.param("shopId"));
            store.insert("couponResends", resend);
            JsonObject data = new JsonObject();
            data.addProperty("resendId", Store.text(resend, "id"));
            return Reply.data(data);
        }));
        server.route("GET", "api/v41/couponDowns/cancelResend", r -> signedIn(server, r, user -> {
            for (JsonObject resend : store.where("couponResends", "number", r.param("number"))) {
                if (Store.text(user, "id").equals(Store.text(resend, "userSid"))) {
                    store.remove("couponResends", resend);
                }
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        // SiteCouponInfo: the user's unused coupons of the shop, 10 at most.
        server.route("GET", "api/v452/couponDown/shopCoupon", r -> signedIn(server, r, user -> {
            JsonArray coupons = new JsonArray();
            int count = 0;
            for (JsonObject c : store.where("couponDowns", "userSid", Store.text(user, "id"))) {
                if (r.param("shopSid", "").equals(Store.text(c, "shopSid")) && unused(c) && count++ < 10) {
                    coupons.add(coupon(store, c));
                }
            }
            JsonObject data = new JsonObject();
            data.add("shopCoupons", coupons);
            data.addProperty("haveMore", count > 10);
            return Reply.data(data);
        }));
    }

    /** How near (m) a coupon's shop must be to count as nearby. */
    static final double NEARBY = 1000;

    static JsonArray coupons(Store store, JsonObject user, Request r, boolean first) {
        double lat = ShopApiHandler.parse(r.param("lat"));
        double lng = ShopApiHandler.parse(r.param("lng"));
        java.util.List<JsonObject> shops = new java.util.ArrayList<>();
        for (JsonObject shop : ShopApiHandler.nearest(store.all("shops"), r, Integer.MAX_VALUE)) {
            if (ShopApiHandler.distance(shop, lat, lng) <= NEARBY) {
                shops.add(shop);
            }
        }
        JsonArray out = new JsonArray();
        for (JsonObject shop : shops) {
            for (JsonObject c : store.where("couponDowns", "shopSid", Store.text(shop, "id"))) {
                if (Store.text(user, "id").equals(Store.text(c, "userSid")) && unused(c)
                        && (!first || (c.has("first") && c.get("first").getAsBoolean()))) {
                    out.add(coupon(store, c));
                }
            }
        }
        return out;
    }

    static boolean unused(JsonObject c) {
        return !c.has("status") || c.get("status").getAsInt() == 1;
    }

    static JsonObject userCoupon(Store store, JsonObject user, String number) {
        for (JsonObject c : store.where("couponDowns", "number", number)) {
            if (Store.text(user, "id").equals(Store.text(c, "userSid"))) {
                return c;
            }
        }
        return null;
    }

    /** A "couponDowns" row as CouponModel reads it: kind 0 general, 1 cash, 2 discount; dates yyyy-MM-dd. */
    static JsonObject coupon(Store store, JsonObject c) {
        JsonObject shop = store.get("shops", Store.text(c, "shopSid"));
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA);
        JsonObject o = new JsonObject();
        o.addProperty("number", Store.text(c, "number"));
        o.addProperty("shopLogo1", Store.text(shop, "headpic"));
        o.addProperty("appName", Store.text(c, "appName"));
        JsonObject vo = new JsonObject();
        vo.addProperty("name", Store.text(shop, "name"));
        o.add("baseShopVo", vo);
        JsonObject terms = new JsonObject();
        terms.addProperty("name", Store.text(c, "name"));
        terms.addProperty("kind", c.has("kind") ? c.get("kind").getAsInt() : 0);
        terms.addProperty("power", Store.text(c, "power"));
        terms.addProperty("startOn", day.format(new java.util.Date(PostApiHandler.time(c))));
        terms.addProperty("endOn", c.has("endOn") ? day.format(new java.util.Date(c.get("endOn").getAsLong())) : null);
        o.add("couponVo", terms);
        return o;
    }

    /** The footprints of the user with after < time < before, newest first, at most limit. */
    static JsonArray tracks(Store store, JsonObject user, long after, long before, int limit) {
        String id = Store.text(user, "id");
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonObject c : store.where("checkins", "userId", id)) {
            JsonObject shop = store.get("shops", Store.text(c, "shopSid"));
            JsonObject t = new JsonObject();
            t.addProperty("sid", Store.text(c, "id"));
            t.addProperty("trackType", 0);
            t.addProperty("trackTime", PostApiHandler.time(c));
            if (shop != null) {
                JsonObject vo = new JsonObject();
                vo.addProperty("sid", Store.text(shop, "id"));
                vo.addProperty("name", Store.text(shop, "name"));
                vo.addProperty("logo", Store.text(shop, "headpic"));
                vo.addProperty("logo2", Store.text(shop, "headpic"));
                vo.addProperty("addr", Store.text(shop, "addr"));
                vo.addProperty("shopType", Store.text(shop, "type"));
                t.add("shopVo", vo);
            }
            rows.add(t);
        }
        for (JsonObject p : store.where("posts", "userSid", id)) {
            JsonObject t = new JsonObject();
            t.addProperty("sid", Store.text(p, "id"));
            t.addProperty("trackType", 1);
            t.addProperty("trackTime", PostApiHandler.time(p));
            t.add("postVo", PostApiHandler.shape(store, p, user));
            rows.add(t);
        }
        rows.sort((a, b) -> Long.compare(b.get("trackTime").getAsLong(), a.get("trackTime").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject t : rows) {
            long time = t.get("trackTime").getAsLong();
            if (time > after && time < before && out.size() < limit) {
                t.addProperty("latestTimeStamp", time);
                out.add(t);
            }
        }
        return out;
    }

    interface UserRoute {
        Reply handle(JsonObject user) throws Exception;
    }

    /** Runs the route for the session's user; without one, the 401/4004 reply the client maps to signed-out. */
    static Reply signedIn(ApiServer server, Request r, UserRoute route) throws Exception {
        JsonObject user = server.user(r);
        return user == null ? Reply.error(401, 4004, "not signed in") : route.handle(user);
    }

    /** The code most recently sent to the phone, used once. */
    static boolean codeMatches(Store store, String phone, String code) {
        JsonObject last = null;
        for (JsonObject c : store.where("phoneCodes", "phone", phone)) {
            last = c;
        }
        if (last == null || code == null || !code.equals(Store.text(last, "code"))) {
            return false;
        }
        store.remove("phoneCodes", last);
        return true;
    }

    /** data.entity.account.PhoneAccountModel: the session token and the account's user. */
    static JsonObject account(ApiServer server, JsonObject user) {
        JsonObject u = new JsonObject();
        u.addProperty("userSid", Store.text(user, "id"));
        u.addProperty("name", Store.text(user, "name"));
        u.addProperty("avatar", Store.text(user, "logo_thumb"));
        u.addProperty("phone", Store.text(user, "phone"));
        JsonObject account = new JsonObject();
        account.addProperty("token", server.openSession(user));
        account.add("user", u);
        return account;
    }

    /** The account bound to the third-party id, made on first sign-in. */
    static JsonObject thirdParty(Store store, String field, String id) {
        JsonObject user = id == null || id.isEmpty() ? null : store.find("users", field, id);
        if (user == null) {
            user = new JsonObject();
            user.addProperty(field, id);
            user.addProperty("name", "");
            store.insert("users", user);
        }
        return user;
    }

    static Reply bind(Store store, JsonObject user, String field, String id) {
        JsonObject other = store.find("users", field, id);
        if (id == null || id.isEmpty() || (other != null && other != user)) {
            return Reply.error(200, 4005, "该账号已绑定其他用户");
        }
        user.addProperty(field, id);
        JsonObject data = new JsonObject();
        data.addProperty(field, id);
        return Reply.data(data);
    }

    /** The profile as the client reads it (no password), with the user card of current counts. */
    static JsonObject profile(Store store, JsonObject user) {
        JsonObject p = user.deepCopy();
        p.remove("password");
        p.remove("pushToken");
        String id = Store.text(user, "id");
        JsonObject card = user.has("user") ? user.getAsJsonObject("user").deepCopy() : new JsonObject();
        card.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
        card.addProperty("jobType", user.has("jobtype") ? user.get("jobtype").getAsInt() : 11); // UserInfoMapper reads the job here; 11: none
        card.addProperty("followCount", store.where("follows", "userSid", id).size());
        card.addProperty("fanCount", store.where("follows", "followUserSid", id).size());
        card.addProperty("friendCount", UserServiceHandler.friends(store, user).size());
        p.add("user", card);
        p.add("follow_count", card.get("followCount")); // Gen B (UserSelfInfoModel) reads the counts at the top
        p.add("fan_count", card.get("fanCount"));
        p.add("friend_count", card.get("friendCount"));
        p.addProperty("collectionsCount", store.where("collections", "userSid", id).size());
        for (String[] pvc : new String[][]{{"pvc1", "2"}, {"pvc2", "1"}, {"pvc4", "0"}}) {
            if (!p.has(pvc[0])) {
                p.addProperty(pvc[0], Integer.parseInt(pvc[1])); // Gen B privacy defaults: friends see footprints, all reminders on
            }
        }
        return p;
    }

    static JsonArray logos(JsonObject user) {
        if (!user.has("logos") || !user.get("logos").isJsonArray()) {
            user.add("logos", new JsonArray());
        }
        return user.getAsJsonArray("logos");
    }

    static void refreshLogo(JsonObject user) {
        JsonArray logos = logos(user);
        String img = logos.size() == 0 ? null : Store.text(logos.get(0).getAsJsonObject(), "img");
        user.addProperty("logo", img);
        user.addProperty("logo_thumb", img);
    }
}
