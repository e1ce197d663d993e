package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of utils.DfaceAPI (Gen A): init (init/init.json under the init host and
 * under "api/", as FirstLoginActivity names it; same init reply as InitHandler), phone login,
 * the own profile, its photos and its privacy/push switches, user search, on the "users" and "sessions" tables shared
 * with the other generations.
 */
public class DfaceApiHandler {

    static void register(final ApiServer server) {
        server.route("GET", "init/init.json", r -> Reply.plain(InitHandler.init(server, r)));
        server.route("GET", "api/init/init.json", r -> Reply.plain(InitHandler.init(server, r)));

        // Phone login: the password of the "users" row and, when sent, the client's xauth hash
        // (sha1 of phone + password + mac + "dface", first 32 hex digits). Refusals are {"error"}.
        server.route("POST", "phone/login.json", r -> {
            JsonObject user = server.store.find("users", "phone", r.param("phone"));
            String password = r.param("password");
            if (user == null || password == null || !password.equals(Store.text(user, "password"))) {
                return LoginHandler.fail("手机号或密码错误");
            }
            String hash = r.param("hash");
            if (hash != null && !hash.equalsIgnoreCase(xauthHash(r.param("phone"), password, r.param("mac")))) {
                return LoginHandler.fail("登录校验失败");
            }
            return self(server, user).header("Set-Cookie", "_session_id=" + server.openSession(user) + "; path=/");
        });

        // Privacy and push switches (pvc1, pvc2, pvc4 as sent) of the session's own account.
        server.route("POST", "user_info/privacy.json", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return LoginHandler.fail("请先登录");
            }
            for (String pvc : new String[]{"pvc1", "pvc2", "pvc4"}) {
                if (r.param(pvc) != null) {
                    user.addProperty(pvc, Integer.parseInt(r.param(pvc)));
                }
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("success", "1");
            return Reply.plain(ok);
        });

        // A user's photos (the avatars of the "logos" list), newest last, as
        // {id, logo, logo_thumb, logo_thumb2}.
        server.route("GET", "user_info/photos.json", r -> {
            JsonObject user = server.store.get("users", r.param("id"));
            com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
            if (user != null) {
                for (com.google.gson.JsonElement e : UserApiHandler.logos(user)) {
                    JsonObject logo = e.getAsJsonObject();
                    JsonObject photo = new JsonObject();
                    photo.addProperty("id", Store.text(logo, "avatarSid"));
                    for (String f : new String[]{"logo", "logo_thumb", "logo_thumb2"}) {
                        photo.addProperty(f, Store.text(logo, "img"));
                    }
                    photos.add(photo);
                }
            }
            return Reply.json(200, photos);
        });

        // Users whose name holds "name" (any case), a page ("page" from 1, "pcount" rows) at a time.
        server.route("*", "user_info/search.json", r -> {
            String name = r.param("name", "").toLowerCase();
            int page = Math.max(1, Integer.parseInt(r.param("page", "1")));
            int count = Math.max(1, Integer.parseInt(r.param("pcount", "20")));
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonObject user : server.store.all("users")) {
                String userName = Store.text(user, "name");
                if (!name.isEmpty() && userName != null && userName.toLowerCase().contains(name)) {
                    found.add(user);
                }
            }
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            for (int i = (page - 1) * count; i < found.size() && i < page * count; i++) {
                JsonObject user = found.get(i);
                JsonObject row = new JsonObject();
                for (String f : new String[]{"id", "name", "gender", "birthday", "signature", "logo"}) {
                    if (Store.text(user, f) != null) {
                        row.addProperty(f, Store.text(user, f));
                    }
                }
                if (Store.text(user, "logo") != null) {
                    row.addProperty("logo_thumb", Store.text(user, "logo"));
                    row.addProperty("logo_thumb2", Store.text(user, "logo"));
                }
                users.add(row);
            }
            return Reply.json(200, users);
        });

        server.route("GET", "user_info/get_self.json", r -> {
            JsonObject user = server.user(r);
            return user == null ? LoginHandler.fail("请先登录") : self(server, user);
        });
    }

    /** The own profile in the Gen A shape (JSONHelper.parsePhoneLogin / parseSelf). */
    private static Reply self(ApiServer server, JsonObject user) {
        JsonObject self = UserApiHandler.profile(server.store, user);
        self.addProperty("newuser", Store.text(user, "name") == null || Store.text(user, "name").isEmpty() ? "1" : "0");
        self.addProperty("logo_thumb", Store.text(user, "logo"));
        self.addProperty("logo_thumb2", Store.text(user, "logo"));
        return Reply.plain(self);
    }

    static String xauthHash(String name, String pass, String mac) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-1")
                    .digest((name + pass + mac + "dface").getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.substring(0, 32);
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
