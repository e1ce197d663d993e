package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of library.api.Login / PhoneAccount (Gen B): phone codes, register,
 * verify, password login, logout, own profile. Shares the "users" and "phoneCodes" tables with
 * UserApiHandler; a session travels as the cookie "_session_id" (domain=sample.example, which the
 * client requires before it keeps the cookie).
 */
public class LoginHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "phone/init", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return Reply.error(200, 4003, "手机号格式不正确");
            }
            JsonObject code = new JsonObject();
            code.addProperty("phone", phone);
            code.addProperty("code", String.format("%06d", (int) (Math.random() * 1000000)));
            store.insert("phoneCodes", code);
            System.out.println("ApiServer: SMS code for " + phone + ": " + Store.text(code, "code"));
            return Reply.plain(new JsonObject());
        });

        server.route("POST", "phone/verify_code", r -> {
            JsonObject last = null;
            for (JsonObject c : store.where("phoneCodes", "phone", r.param("phone"))) {
                last = c;
            }
            boolean ok = last != null && Store.text(last, "code").equals(r.param("code"));
            return ok ? Reply.plain(new JsonObject()) : Reply.error(200, 4003, "验证码错误");
        });

        server.route("POST", "phone/register", r -> {
            String phone = r.param("phone");
            if (!UserApiHandler.codeMatches(store, phone, r.param("code"))) {
                return Reply.error(200, 4003, "验证码错误");
            }
            if (store.find("users", "phone", phone) != null) {
                return Reply.error(200, 4005, "该手机号已注册");
            }
            JsonObject user = new JsonObject();
            user.addProperty("phone", phone);
            user.addProperty("name", "");
            if (r.param("password") != null) {
                user.addProperty("password", r.param("password"));
            }
            store.insert("users", user);
            return signedIn(server, user);
        });

        server.route("POST", "phone/login", r -> {
            JsonObject user = store.find("users", "phone", r.param("phone"));
            if (user == null || r.param("password") == null || !r.param("password").equals(Store.text(user, "password"))) {
                return Reply.error(200, 4003, "手机号或密码错误");
            }
            return signedIn(server, user);
        });

        server.route("*", "oauth2/logout", r -> {
            server.closeSession(r);
            return Reply.plain(new JsonObject());
        });

        server.route("GET", "user_info/get_self", r -> {
            JsonObject user = server.user(r);
            return user == null ? Reply.error(200, 4004, "not signed in") : Reply.plain(UserApiHandler.profile(server.store, user));
        });
    }

    /** The profile with a fresh session cookie. */
    static Reply signedIn(ApiServer server, JsonObject user) {
        String token = server.openSession(user);
        return Reply.plain(UserApiHandler.profile(server.store, user))
                .header("Set-Cookie", "_session_id=" + token + "; domain=sample.example; path=/");
    }
}
