package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of utils.DfaceAPI (Gen A): init (init/init.json under the init host and
 * under "api/", as FirstLoginActivity names it; same init reply as InitHandler), phone login,
 * the own profile, its photos and its privacy/push switches, user search; the shop page (basic
 * data, banner, visitors, photos of its posts), coupons ("couponDowns": list, use, delete, picture),
 * people nearby (from "checkins"), friend lists (follow ids, fans, last places, a user's profile);
 * on the "users", "sessions", "shops", "posts", "follows" and "checkins" tables shared with the
 * other generations.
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

        // Shop detail (activity_new.ShopDetailActivity): the "shops" row in the Gen A Shop shape,
        // "user" being how many users checked in there; unknown shop: 404.
        server.route("GET", "shop/basic.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "addr", "tel", "lat", "lng", "sub", "notice", "type", "city"}) {
                if (shop.has(f)) {
                    o.add(f, shop.get(f));
                }
            }
            o.addProperty("logo", Store.text(shop, "headpic"));
            o.addProperty("user", LibraryShopHandler.visitors(server.store, shop).size());
            o.addProperty("hasMenu", shop.has("menu") ? 1 : 0);
            return Reply.plain(o);
        }));

        // The users who checked in at the shop, a page ("page" from 1, "pcount" rows) at a time.
        server.route("GET", "shop/users.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            for (String id : ShopApiHandler.page(new java.util.ArrayList<>(LibraryShopHandler.visitors(server.store, shop)),
                    r.intParam("page", 1), r.intParam("pcount", 20))) {
                JsonObject user = server.store.get("users", id);
                if (user != null) {
                    users.add(user(server.store, server.user(r), user));
                }
            }
            return Reply.json(200, users);
        }));

        // The places inside the shop (activity_new.ShopSubsActivity): "shops" rows with its id as
        // "parentSid", with how many checked in there; "coupon" 1 when one of them has coupons.
        server.route("GET", "shop/subs.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            com.google.gson.JsonArray subs = new com.google.gson.JsonArray();
            for (JsonObject sub : server.store.where("shops", "parentSid", Store.text(shop, "id"))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "lat", "lng", "addr", "type"}) {
                    if (sub.has(f)) {
                        o.add(f, sub.get(f));
                    }
                }
                o.addProperty("user", LibraryShopHandler.visitors(server.store, sub).size());
                o.addProperty("coupon", server.store.where("couponDowns", "shopSid", Store.text(sub, "id")).isEmpty() ? 0 : 1);
                subs.add(o);
            }
            return Reply.json(200, subs);
        }));

        // The shop's own menu ("menu" of its row: buttons {key, name, type, url, sub_button}) as
        // {"menu": {"button": [...]}}, and a click on one of its "click" buttons, kept in "menuClicks".
        server.route("GET", "menu/get.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            JsonObject menu = new JsonObject();
            menu.add("button", shop.has("menu") ? shop.get("menu") : new com.google.gson.JsonArray());
            JsonObject o = new JsonObject();
            o.add("menu", menu);
            return Reply.plain(o);
        }));
        server.route("*", "menu/click", r -> {
            JsonObject click = new JsonObject();
            click.addProperty("shopSid", r.param("sid"));
            click.addProperty("key", r.param("key"));
            click.addProperty("userSid", r.param("user_id"));
            click.addProperty("time", System.currentTimeMillis());
            server.store.insert("menuClicks", click);
            JsonObject ok = new JsonObject();
            ok.addProperty("success", "1");
            return Reply.plain(ok);
        });

        // The shop's banner: its head picture, as {logo, logo_thumb2}.
        server.route("GET", "shop/banners.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            com.google.gson.JsonArray banners = new com.google.gson.JsonArray();
            if (shop.has("headpic")) {
                JsonObject b = new JsonObject();
                b.add("logo", shop.get("headpic"));
                b.add("logo_thumb2", shop.get("headpic"));
                banners.add(b);
            }
            return Reply.json(200, banners);
        }));

        // The photos of the shop's posts (first image of each), newest first, a page at a time.
        server.route("GET", "shop/photos.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            java.util.List<JsonObject> posts = server.store.where("posts", "shopSid", Store.text(shop, "id"));
            posts.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
            for (JsonObject post : ShopApiHandler.page(posts, r.intParam("page", 1), r.intParam("pcount", 20))) {
                photos.add(photo(server.store, post));
            }
            return Reply.json(200, photos);
        }));

        // Coupons (activity.CouponActivity): the session user's "couponDowns" rows (also counted by
        // the Gen C couponDowns endpoint), status 1 unused, 2 used, 8 not active, 100 deleted;
        // "status" 0 lists all but the deleted ones, "sid" only one shop's, newest first.
        server.route("GET", "coupons/list", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            int status = r.intParam("status", 0);
            java.util.List<JsonObject> coupons = new java.util.ArrayList<>();
            for (JsonObject c : server.store.where("couponDowns", "userSid", Store.text(me, "id"))) {
                int s = c.has("status") ? c.get("status").getAsInt() : 1;
                if ((status == 0 ? s != 100 : s == status)
                        && (r.param("sid") == null || r.param("sid").equals(Store.text(c, "shopSid")))) {
                    coupons.add(c);
                }
            }
            coupons.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            for (JsonObject c : ShopApiHandler.page(coupons, r.intParam("page", 1), r.intParam("pcount", 10))) {
                JsonObject row = new JsonObject();
                row.addProperty("id", Store.text(c, "id"));
                row.addProperty("name", Store.text(c, "name"));
                row.addProperty("seq", Store.text(c, "number"));
                row.addProperty("shop_id", Store.text(c, "shopSid"));
                row.addProperty("shop", Store.text(server.store.get("shops", Store.text(c, "shopSid")), "name"));
                row.addProperty("hint", Store.text(c, "hint"));
                row.addProperty("dat", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                        .format(new java.util.Date(c.has("time") ? c.get("time").getAsLong() : 0)));
                row.addProperty("status", c.has("status") ? c.get("status").getAsInt() : 1);
                rows.add(row);
            }
            return Reply.json(200, rows);
        });

        // A coupon's picture: the head picture of its shop, when it is one of the server's files.
        server.route("GET", "coupons/img.json", r -> {
            JsonObject c = server.store.get("couponDowns", r.param("id"));
            String pic = Store.text(server.store.get("shops", Store.text(c, "shopSid")), "headpic");
            return pic == null || !pic.startsWith("{server}/files/") ? Reply.error(404, 404, "no such coupon image")
                    : UploadHandler.file(server.store, pic.substring("{server}/files/".length()));
        });

        // Using a coupon (once; "data" as the user typed it for a coupon with a hint) and deleting
        // one, singly or in batches ("infos": id#shopId#data,..., "ids": id,...).
        server.route("POST", "coupons/use", r -> couponStatus(server, r, java.util.Collections.singletonList(r.param("id", "")), 2, r.param("data")));
        server.route("GET", "coupons/batch_use", r -> {
            java.util.List<String> ids = new java.util.ArrayList<>();
            for (String info : r.param("infos", "").split(",")) {
                ids.add(info.split("#")[0]);
            }
            return couponStatus(server, r, ids, 2, null);
        });
        server.route("GET", "coupons/delete", r -> couponStatus(server, r, java.util.Collections.singletonList(r.param("id", "")), 100, null));
        server.route("GET", "coupons/batch_delete", r -> couponStatus(server, r, java.util.Arrays.asList(r.param("ids", "").split(",")), 100, null));

        // People nearby (activity.HotActivity): users other than the session's with a check-in
        // within 5 km of lat/lng, latest check-in first; "gender" 1 or 2 keeps that gender only.
        server.route("GET", "aroundme/hot_users.json", r -> {
            JsonObject me = server.user(r);
            double lat = ShopApiHandler.parse(r.param("lat"));
            double lng = ShopApiHandler.parse(r.param("lng"));
            java.util.List<JsonObject> checkins = server.store.all("checkins");
            checkins.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            java.util.Set<String> ids = new java.util.LinkedHashSet<>();
            for (JsonObject c : checkins) {
                JsonObject u = server.store.get("users", Store.text(c, "userId"));
                if (u != null && (me == null || !Store.text(me, "id").equals(Store.text(u, "id")))
                        && ShopApiHandler.distance(c, lat, lng) <= 5000
                        && (!"1".equals(r.param("gender")) && !"2".equals(r.param("gender")) || r.param("gender").equals(Store.text(u, "gender")))) {
                    ids.add(Store.text(u, "id"));
                }
            }
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            for (String id : ShopApiHandler.page(new java.util.ArrayList<>(ids), r.intParam("page", 1), r.intParam("pcount", 20))) {
                users.add(user(server.store, me, server.store.get("users", id)));
            }
            return Reply.json(200, users);
        });

        // Friend lists (activity.FriendListActivity): ids of the users the "id" user follows, the
        // users following them (fans, a page at a time), one user's profile, and where the users of
        // "ids" last checked in ({id, last: shop name, time: seconds}; users without one are left out).
        server.route("GET", "follow_info/friend_ids", r -> {
            com.google.gson.JsonArray ids = new com.google.gson.JsonArray();
            for (JsonObject f : server.store.where("follows", "userSid", r.param("id"))) {
                ids.add(Store.text(f, "followUserSid"));
            }
            return Reply.json(200, ids);
        });
        server.route("GET", "follow_info/followers.json", r -> {
            JsonObject me = server.user(r);
            java.util.List<JsonObject> fans = new java.util.ArrayList<>();
            for (JsonObject f : server.store.where("follows", "followUserSid", r.param("id"))) {
                JsonObject u = server.store.get("users", Store.text(f, "userSid"));
                if (u != null) {
                    fans.add(u);
                }
            }
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            for (JsonObject u : ShopApiHandler.page(fans, r.intParam("page", 1), r.intParam("pcount", 20))) {
                users.add(user(server.store, me, u));
            }
            return Reply.json(200, users);
        });
        server.route("GET", "user_info/basic.json", r -> {
            JsonObject u = server.store.get("users", r.param("id"));
            return u == null ? Reply.json(404, new JsonObject()) : Reply.plain(user(server.store, server.user(r), u));
        });
        for (String locs : new String[]{"follow_info/good_friend_locs", "follow_info/friend_locs", "follow_info/fan_locs"}) {
            server.route("GET", locs, r -> {
                com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
                for (String id : r.param("ids", "").split(",")) {
                    JsonObject last = null;
                    for (JsonObject c : server.store.where("checkins", "userId", id.trim())) {
                        if (last == null || c.get("time").getAsLong() > last.get("time").getAsLong()) {
                            last = c;
                        }
                    }
                    if (last != null) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", id.trim());
                        row.addProperty("last", Store.text(server.store.get("shops", Store.text(last, "shopSid")), "name"));
                        row.addProperty("time", String.valueOf(last.get("time").getAsLong() / 1000));
                        rows.add(row);
                    }
                }
                return Reply.json(200, rows);
            });
        }

        // Places near lat/lng (activity_new.SearchShopsActivity), nearest first, of one "type" and
        // with "name" in their name when given, a page at a time, with how many checked in there.
        server.route("GET", "shop/nearby.json", r -> {
            double lat = ShopApiHandler.parse(r.param("lat"));
            double lng = ShopApiHandler.parse(r.param("lng"));
            java.util.List<JsonObject> shops = new java.util.ArrayList<>();
            for (JsonObject shop : server.store.all("shops")) {
                if ((r.param("type") == null || r.param("type").equals(Store.text(shop, "type")))
                        && (r.param("name") == null || String.valueOf(Store.text(shop, "name")).contains(r.param("name")))) {
                    shops.add(shop);
                }
            }
            shops.sort((a, b) -> Double.compare(ShopApiHandler.distance(a, lat, lng), ShopApiHandler.distance(b, lat, lng)));
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            for (JsonObject shop : ShopApiHandler.page(shops, r.intParam("page", 1), r.intParam("pcount", 20))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "lat", "lng", "addr", "type"}) {
                    if (shop.has(f)) {
                        o.add(f, shop.get(f));
                    }
                }
                o.addProperty("user", LibraryShopHandler.visitors(server.store, shop).size());
                double d = ShopApiHandler.distance(shop, lat, lng);
                o.addProperty("distance", d == Double.MAX_VALUE ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
                rows.add(o);
            }
            return Reply.json(200, rows);
        });

        // Where am I (NewMainActivity's locate list): the 20 places nearest to lat/lng, nearest
        // first, with how many checked in there and whether one has coupons.
        server.route("GET", "aroundme/shops.json", r -> {
            double lat = ShopApiHandler.parse(r.param("lat"));
            double lng = ShopApiHandler.parse(r.param("lng"));
            java.util.List<JsonObject> shops = server.store.all("shops");
            shops.sort((a, b) -> Double.compare(ShopApiHandler.distance(a, lat, lng), ShopApiHandler.distance(b, lat, lng)));
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            for (JsonObject shop : ShopApiHandler.page(shops, 1, 20)) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"id", "name", "lat", "lng", "addr", "type"}) {
                    if (shop.has(f)) {
                        o.add(f, shop.get(f));
                    }
                }
                o.addProperty("logo", Store.text(shop, "headpic"));
                o.addProperty("user", LibraryShopHandler.visitors(server.store, shop).size());
                o.addProperty("coupon", server.store.where("couponDowns", "shopSid", Store.text(shop, "id")).isEmpty() ? 0 : 1);
                rows.add(o);
            }
            return Reply.json(200, rows);
        });

        server.route("GET", "user_info/get_self.json", r -> {
            JsonObject user = server.user(r);
            return user == null ? LoginHandler.fail("请先登录") : self(server, user);
        });
    }

    /** Sets the status of the session user's coupons; a used or deleted coupon cannot be used. */
    private static Reply couponStatus(ApiServer server, Request r, java.util.List<String> ids, int status, String data) {
        JsonObject me = server.user(r);
        if (me == null) {
            return LoginHandler.fail("请先登录");
        }
        for (String id : ids) {
            JsonObject c = server.store.get("couponDowns", id.trim());
            if (c == null || !Store.text(me, "id").equals(Store.text(c, "userSid"))) {
                return LoginHandler.fail("优惠券不存在");
            }
            if (status == 2 && c.has("status") && c.get("status").getAsInt() != 1) {
                return LoginHandler.fail("优惠券已使用");
            }
        }
        for (String id : ids) {
            JsonObject c = server.store.get("couponDowns", id.trim());
            c.addProperty("status", status);
            if (data != null) {
                c.addProperty("data", data);
            }
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("success", "1");
        return Reply.plain(ok);
    }

    /** A user row in the Gen A shape (JSONHelper.parseUsers); "friend" when me follows u. */
    static JsonObject user(Store store, JsonObject me, JsonObject u) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"id", "name", "gender", "birthday", "signature", "logo", "job"}) {
            if (Store.text(u, f) != null) {
                row.addProperty(f, Store.text(u, f));
            }
        }
        if (Store.text(u, "logo") != null) {
            row.addProperty("logo_thumb", Store.text(u, "logo"));
            row.addProperty("logo_thumb2", Store.text(u, "logo"));
        }
        row.addProperty("pcount", UserApiHandler.logos(u).size());
        if (me != null) {
            row.addProperty("friend", String.valueOf(UserServiceHandler.follows(store, me, u)));
            if (UserServiceHandler.link(store, "blacklists", "blackUserSid", Store.text(me, "id"), Store.text(u, "id")) != null) {
                row.addProperty("black", "1");
            }
        }
        return row;
    }

    /** A post as a Gen A photo (JSONHelper.parsePhoto): its first image, text, author, likers, comments. */
    static JsonObject photo(Store store, JsonObject post) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", Store.text(post, "id"));
        photo.addProperty("desc", Store.text(post, "content"));
        String img = post.has("imgs2") && post.getAsJsonArray("imgs2").size() > 0
                ? Store.text(post.getAsJsonArray("imgs2").get(0).getAsJsonObject(), "url") : null;
        photo.addProperty("logo", img);
        photo.addProperty("logo_thumb2", img);
        JsonObject author = store.get("users", Store.text(post, "userSid"));
        photo.addProperty("user_id", Store.text(post, "userSid"));
        photo.addProperty("user_name", Store.text(author, "name"));
        photo.addProperty("shop_name", Store.text(post, "shopName"));
        photo.addProperty("room", Store.text(post, "shopSid"));
        photo.addProperty("time", String.valueOf((post.has("time") ? post.get("time").getAsLong() : 0) / 1000));
        com.google.gson.JsonArray likes = new com.google.gson.JsonArray();
        if (post.has("likers")) {
            for (com.google.gson.JsonElement id : post.getAsJsonArray("likers")) {
                JsonObject like = new JsonObject();
                like.addProperty("id", id.getAsString());
                like.addProperty("name", Store.text(store.get("users", id.getAsString()), "name"));
                likes.add(like);
            }
        }
        photo.add("like", likes);
        com.google.gson.JsonArray comments = new com.google.gson.JsonArray();
        for (JsonObject c : store.where("comments", "postSid", Store.text(post, "id"))) {
            JsonObject comment = new JsonObject();
            comment.addProperty("id", Store.text(c, "userSid"));
            comment.addProperty("name", Store.text(c, "userName"));
            comment.addProperty("txt", Store.text(c, "content"));
            comment.addProperty("t", String.valueOf((c.has("time") ? c.get("time").getAsLong() : 0) / 1000));
            comments.add(comment);
        }
        photo.add("comment", comments);
        return photo;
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
