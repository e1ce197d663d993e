package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of library.api.Login / PhoneAccount (Gen B): phone codes, register,
 * verify, forgotten password (also Gen A's utils.DfaceAPI.phoneForgot), password login, logout, own profile. Shares the "users" and "phoneCodes" tables with
 * UserApiHandler; a session travels as the cookie "_session_id" (domain=sample.example, which the
 * client requires before it keeps the cookie).
 */
public class LoginHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "phone/init", r -> {
            String phone = r.param("phone");
            if (phone == null || !phone.matches("\\d{11}")) {
                return fail("手机号格式不正确");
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
            return ok ? Reply.plain(new JsonObject()) : fail("验证码错误");
        });

        server.route("POST", "phone/register", r -> {
            String phone = r.param("phone");
            if (!UserApiHandler.codeMatches(store, phone, r.param("code"))) {
                return fail("验证码错误");
            }
            if (store.find("users", "phone", phone) != null) {
                return fail("该手机号已注册");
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

        // A new password for a registered phone, against the latest code sent to it (also as
        // utils.DfaceAPI names it, phone/forgot_password.json).
        ApiServer.Route forgotPassword = r -> {
            String phone = r.param("phone");
            JsonObject user = store.find("users", "phone", phone);
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!UserApiHandler.codeMatches(store, phone, r.param("code"))) {
                return fail("验证码错误");
            }
            String password = r.param("password");
            if (password == null || password.length() < 4) {
                return fail("密码太短");
            }
            user.addProperty("password", password);
            return Reply.plain(new JsonObject());
        };
        server.route("POST", "phone/forgot_password", forgotPassword);
        server.route("POST", "phone/forgot_password.json", forgotPassword);

        server.route("POST", "phone/login", r -> {
            JsonObject user = store.find("users", "phone", r.param("phone"));
            if (user == null || r.param("password") == null || !r.param("password").equals(Store.text(user, "password"))) {
                return fail("手机号或密码错误");
            }
            return signedIn(server, user);
        });

        server.route("*", "oauth2/logout", r -> {
            server.closeSession(r);
            return Reply.plain(new JsonObject());
        });

        server.route("GET", "user_info/get_self", r -> {
            JsonObject user = server.user(r);
            return user == null ? Reply.json(401, new JsonObject()) : Reply.plain(UserApiHandler.profile(server.store, user));
        });
    }

    /** A Gen B refusal: HTTP 400 with {"error"}, which library.common.HttpClient reports as ERROR_LOGIC. */
    static Reply fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("error", message);
        o.addProperty("error_msg", message);
        return Reply.json(400, o);
    }

    /** The profile with a fresh session cookie. */
    static Reply signedIn(ApiServer server, JsonObject user) {
        String token = server.openSession(user);
        return Reply.plain(UserApiHandler.profile(server.store, user))
                .header("Set-Cookie", "_session_id=" + token + "; domain=sample.example; path=/");
    }
}
