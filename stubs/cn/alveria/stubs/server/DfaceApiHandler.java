package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of utils.DfaceAPI (Gen A): init (init/init.json under the init host and
 * under "api/", as FirstLoginActivity names it; same init reply as InitHandler), phone login,
 * the own profile, its photos and its privacy/push switches, user search; the shop page (basic
 * data, banner, visitors, photos of its posts), coupons ("couponDowns": list, use, delete, picture),
 * people nearby (from "checkins"), friend lists (follow ids, fans, last places, a user's profile);
 * photos (detail, likes, comments, new photos and their upload token, a user's photos, deleting,
 * forwarding), another user's relation, last place, traces and lord places, follows,
 * recommendations and the black list;
 * the server's clock and the newest version; place info and search (by name, hot, one's own);
 * the own avatars (upload, delete, order); deleting footprints and scene chat messages;
 * on the "users", "sessions", "shops", "posts", "follows" and "checkins" tables shared with the
 * other generations.
 */
public class DfaceApiHandler {

    static void register(final ApiServer server) {
        server.route("GET", "init/init.json", r -> Reply.plain(InitHandler.init(server, r)));
        server.route("GET", "api/init/init.json", r -> Reply.plain(InitHandler.init(server, r)));
        server.route("GET", "init/time.json", r -> Reply.plain(InitHandler.time()));

        // The newest "versions" row (of any appId) when it is newer than the client's "ver", as
        // [versionName, updateContent, force 1/0] (JSONHelper.parseUpgradeInfo); else [].
        server.route("GET", "init/upgrade.json", r -> {
            JsonObject newest = null;
            for (JsonObject v : server.store.all("versions")) {
                if (newest == null || AppApiHandler.compare(Store.text(v, "versionName"), Store.text(newest, "versionName")) > 0) {
                    newest = v;
                }
            }
            com.google.gson.JsonArray upgrade = new com.google.gson.JsonArray();
            if (newest != null && AppApiHandler.compare(Store.text(newest, "versionName"), r.param("ver", "0")) > 0) {
                upgrade.add(Store.text(newest, "versionName"));
                upgrade.add(String.valueOf(Store.text(newest, "updateContent")));
                upgrade.add(newest.has("constraintInstall") && newest.get("constraintInstall").getAsInt() == 1 ? "1" : "0");
            }
            return Reply.json(200, upgrade);
        });

        // Phone login: the password of the "users" row and, when sent, the client's xauth hash
        // (sha1 of phone + password + mac + "dface", first 32 hex digits). Refusals are {"error"}.
        // The reply, like every own profile here, carries the chat password (see self).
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
                    photos.add(logoRow(e.getAsJsonObject()));
                }
            }
            return Reply.json(200, photos);
        });

        // Users whose name holds "name" (any case), a page ("page" from 1, "pcount" rows) at a time,
        // each with whether the session user follows them (see user).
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
                users.add(user(server.store, server.user(r), found.get(i)));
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
        // {"menu": {"button": [...]}} (GET or, as utils.DfaceAPI.selfmenuGet sends it, POST), and a
        // click on one of its "click" buttons, kept in "menuClicks".
        server.route("*", "menu/get.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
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
        server.route("GET", "shop/photos.json", r -> LibraryShopHandler.withShop(server.store, r,
                shop -> photos(server, r, server.store.where("posts", "shopSid", Store.text(shop, "id")))));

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
        server.route("GET", "shop/nearby.json", r -> nearest(server, r,
                shop -> (r.param("type") == null || r.param("type").equals(Store.text(shop, "type")))
                        && (r.param("name") == null || String.valueOf(Store.text(shop, "name")).contains(r.param("name")))));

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

        // Password of the session's own account (activity.PhonePassChangeActivity / PhonePassInitActivity):
        // a change needs the old one ("oldpass"); setting one marks the account as having one ("psd").
        server.route("POST", "phone/change_password.json", r -> {
            JsonObject me = server.user(r);
            if (me == null || !String.valueOf(r.param("phone")).equals(Store.text(me, "phone"))) {
                return LoginHandler.fail("请先登录");
            }
            if (!String.valueOf(r.param("oldpass")).equals(Store.text(me, "password"))) {
                return LoginHandler.fail("原密码错误");
            }
            me.addProperty("password", r.param("password", ""));
            return self(server, me);
        });
        server.route("POST", "phone/set_password.json", r -> {
            JsonObject me = server.user(r);
            if (me == null || !String.valueOf(r.param("phone")).equals(Store.text(me, "phone"))) {
                return LoginHandler.fail("请先登录");
            }
            me.addProperty("password", r.param("password", ""));
            me.addProperty("psd", 1);
            return self(server, me);
        });

        // Registration by SMS (activity.Register2SendSMSActivity): the number to text (the "settings"
        // row's {smsUp}) and the text (kept in "smsUps"); the account exists once a text from that phone has come in, which on
        // this server never happens, so "phone/do_register" answers with the account only when the
        // phone already has one.
        server.route("*", "phone/sms_up", r -> {
            JsonObject up = new JsonObject();
            up.addProperty("phone", r.param("phone", ""));
            up.addProperty("code", String.valueOf(100000 + new java.util.Random().nextInt(900000)));
            server.store.insert("smsUps", up);
            JsonObject o = new JsonObject();
            o.addProperty("phone", Store.text(server.store.all("settings").isEmpty() ? null : server.store.all("settings").get(0), "smsUp"));
            o.addProperty("txt", "注册脸脸 " + Store.text(up, "code"));
            return Reply.plain(o);
        });
        server.route("*", "phone/do_register", r -> {
            JsonObject user = server.store.find("users", "phone", r.param("phone"));
            return user == null ? LoginHandler.fail("还没有收到你的短信") : self(server, user);
        });

        // Weibo and QQ sign-in (activity.login.LoginTransientActivity): this server cannot check a
        // Weibo or QQ token, so it refuses them.
        for (String oauth : new String[]{"oauth2/sso.json", "oauth2/qq_client.json"}) {
            server.route("POST", oauth, r -> LoginHandler.fail("无法验证第三方登录"));
        }

        // Name and gender of the session's own account (activity.Register1NameActivity).
        server.route("POST", "user_info/set.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            for (String f : new String[]{"name", "gender", "birthday", "signature"}) {
                if (r.param(f) != null) {
                    me.addProperty(f, r.param(f));
                }
            }
            return self(server, me);
        });

        // Photos (activity.ImgDetailActivity, AcceptShareActivity): a Gen A photo is a "posts" row
        // (its first image). Detail; like/dislike by the session user ("likers"); comments
        // ("comments" rows; a reply names the user it answers, "rid"); deleting one's own comment
        // and hiding one on one's own photo (both name the comment by its text).
        server.route("GET", "photos/detail.json", r -> {
            JsonObject post = server.store.get("posts", r.param("id"));
            return post == null ? LoginHandler.fail("照片不存在") : Reply.plain(photo(server.store, post));
        });
        for (String like : new String[]{"photos/like.json", "photos/dislike.json"}) {
            server.route("POST", like, r -> withPhoto(server, r, (me, post) -> {
                com.google.gson.JsonArray likers = post.has("likers") ? post.getAsJsonArray("likers") : new com.google.gson.JsonArray();
                likers.remove(new com.google.gson.JsonPrimitive(Store.text(me, "id")));
                if (like.equals("photos/like.json")) {
                    likers.add(Store.text(me, "id"));
                }
                post.add("likers", likers);
                return Reply.plain(photo(server.store, post));
            }));
        }
        for (String comment : new String[]{"photos/comment.json", "photos/recomment.json"}) {
            server.route("POST", comment, r -> withPhoto(server, r, (me, post) -> {
                if (r.param("text", "").trim().isEmpty()) {
                    return LoginHandler.fail("评论不能为空");
                }
                JsonObject c = new JsonObject();
                c.addProperty("postSid", Store.text(post, "id"));
                c.addProperty("userSid", Store.text(me, "id"));
                c.addProperty("userName", Store.text(me, "name"));
                c.addProperty("content", r.param("text"));
                c.addProperty("time", System.currentTimeMillis());
                if (r.param("rid") != null) {
                    c.addProperty("replyUserSid", r.param("rid"));
                }
                server.store.insert("comments", c);
                return Reply.plain(photo(server.store, post));
            }));
        }
        server.route("POST", "photos/delcomment.json", r -> withPhoto(server, r, (me, post) ->
                comment(server, post, Store.text(me, "id"), r.param("text"), null)));
        server.route("POST", "photos/hidecomment.json", r -> withPhoto(server, r, (me, post) ->
                !Store.text(me, "id").equals(Store.text(post, "userSid")) ? LoginHandler.fail("只能隐藏自己照片的评论")
                        : comment(server, post, r.param("uid"), r.param("text"), "1")));

        // A new photo (activity.AcceptShareActivity): the uploaded "photo[img]" becomes one of the
        // server's files and the image of a new post by the session user at "photo[room]" (a shop
        // id, or "myself" for the own collection), described by "photo[desc]". The first of
        // several scene photos also sends "time" and "total": the others reach the upload server
        // under USER/TIME-N and join this post (morePhotos).
        server.route("POST", "photos/create.json", r -> {
            JsonObject me = server.user(r);
            byte[] img = r.file("photo[img]");
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            if (img == null || img.length == 0) {
                return LoginHandler.fail("没有照片");
            }
            String key = "photos/" + server.store.newId();
            server.store.putFile(key, img, r.fileType("photo[img]") == null ? "image/jpeg" : r.fileType("photo[img]"));
            JsonObject post = new JsonObject();
            post.addProperty("userSid", Store.text(me, "id"));
            post.addProperty("shopSid", r.param("photo[room]"));
            post.addProperty("shopName", Store.text(server.store.get("shops", r.param("photo[room]")), "name"));
            post.addProperty("content", r.param("photo[desc]"));
            com.google.gson.JsonArray imgs = new com.google.gson.JsonArray();
            JsonObject url = new JsonObject();
            url.addProperty("url", "{server}/files/" + key);
            imgs.add(url);
            post.add("imgs2", imgs);
            post.add("likers", new com.google.gson.JsonArray());
            post.addProperty("time", System.currentTimeMillis());
            if (r.param("time") != null) {
                post.addProperty("batch", Store.text(me, "id") + "/" + r.param("time"));
                post.addProperty("total", Integer.parseInt(r.param("total", "1")));
            }
            server.store.insert("posts", post);
            if (post.has("batch")) {
                morePhotos(server.store, post);
            }
            return Reply.plain(photo(server.store, post));
        });
        // The upload token for those other photos (UploadService.getUpTokenAndUploadSceneImage).
        server.route("GET", "photos/uptoken", r -> server.user(r) == null ? LoginHandler.fail("请先登录")
                : Reply.plain(UploadHandler.issueToken(server, server.user(r))));

        // Another user's profile (activity.UserInfoActivity): whether the session user follows
        // them ("friend") and they follow back ("follower"), where they last checked in, and their
        // traces: their check-ins, newest first, a page at a time, each with the photos of their
        // posts at that place, as [{"total"}, {"data": [{id, shop, shop_id, type, time: [day,
        // clock], photos}]}].
        server.route("GET", "user_info/relation.json", r -> {
            JsonObject me = server.user(r);
            JsonObject u = server.store.get("users", r.param("id"));
            if (me == null || u == null) {
                return LoginHandler.fail(me == null ? "请先登录" : "用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(u, "id"));
            o.addProperty("friend", String.valueOf(UserServiceHandler.follows(server.store, me, u)));
            o.addProperty("follower", String.valueOf(UserServiceHandler.follows(server.store, u, me)));
            return Reply.plain(o);
        });
        server.route("GET", "user_info/last_loc", r -> {
            java.util.List<JsonObject> checkins = checkins(server.store, r.param("id"));
            JsonObject o = new JsonObject();
            if (!checkins.isEmpty()) {
                o.addProperty("last", Store.text(server.store.get("shops", Store.text(checkins.get(0), "shopSid")), "name"));
            }
            return Reply.plain(o);
        });
        server.route("GET", "user_info/other_trace", r -> {
            java.util.List<JsonObject> checkins = checkins(server.store, r.param("other_id"));
            com.google.gson.JsonArray data = new com.google.gson.JsonArray();
            for (JsonObject c : ShopApiHandler.page(checkins, r.intParam("page", 1), r.intParam("pcount", 10))) {
                JsonObject shop = server.store.get("shops", Store.text(c, "shopSid"));
                JsonObject trace = new JsonObject();
                trace.addProperty("id", Store.text(c, "id"));
                trace.addProperty("shop", Store.text(shop, "name"));
                trace.addProperty("shop_id", Store.text(c, "shopSid"));
                trace.addProperty("type", Store.text(shop, "type"));
                java.util.Date when = new java.util.Date(c.get("time").getAsLong());
                com.google.gson.JsonArray time = new com.google.gson.JsonArray();
                time.add(new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(when));
                time.add(new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(when));
                trace.add("time", time);
                com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
                for (JsonObject post : server.store.where("posts", "shopSid", Store.text(c, "shopSid"))) {
                    if (r.param("other_id", "").equals(Store.text(post, "userSid"))) {
                        photos.add(photo(server.store, post));
                    }
                }
                if (photos.size() > 0) {
                    trace.add("photos", photos);
                }
                data.add(trace);
            }
            JsonObject total = new JsonObject();
            total.addProperty("total", checkins.size());
            JsonObject page = new JsonObject();
            page.add("data", data);
            com.google.gson.JsonArray reply = new com.google.gson.JsonArray();
            reply.add(total);
            reply.add(page);
            return Reply.json(200, reply);
        });

        // Following from a Gen A profile: as follows/create and follows/delete, answered as
        // {"saved": id} and {"deleted": id}; neither side may have blacked the other.
        server.route("POST", "follows/create.json", r -> {
            JsonObject me = server.user(r);
            JsonObject other = server.store.get("users", r.param("follow_id"));
            if (me == null || other == null) {
                return LoginHandler.fail(me == null ? "请先登录" : "用户不存在");
            }
            String mine = Store.text(me, "id");
            String theirs = Store.text(other, "id");
            if (UserServiceHandler.link(server.store, "blacklists", "blackUserSid", mine, theirs) != null
                    || UserServiceHandler.link(server.store, "blacklists", "blackUserSid", theirs, mine) != null) {
                return LoginHandler.fail("无法关注");
            }
            if (!UserServiceHandler.follows(server.store, me, other)) {
                JsonObject f = new JsonObject();
                f.addProperty("userSid", mine);
                f.addProperty("followUserSid", theirs);
                server.store.insert("follows", f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("saved", theirs);
            return Reply.plain(o);
        });
        server.route("POST", "follows/delete.json", r -> unlink(server, r, "follows", "followUserSid", "follow_id"));

        // The black list from a Gen A profile: "block_id" goes on the session user's list (and
        // the follows both ways end); "report" 1 also reports them. Deleting takes them off.
        server.route("POST", "blacklists/create.json", r -> {
            JsonObject me = server.user(r);
            String other = r.param("block_id");
            if (me == null || server.store.get("users", other) == null) {
                return LoginHandler.fail(me == null ? "请先登录" : "用户不存在");
            }
            String mine = Store.text(me, "id");
            if (UserServiceHandler.link(server.store, "blacklists", "blackUserSid", mine, other) == null) {
                JsonObject b = new JsonObject();
                b.addProperty("userSid", mine);
                b.addProperty("blackUserSid", other);
                server.store.insert("blacklists", b);
            }
            for (String[] pair : new String[][]{{mine, other}, {other, mine}}) {
                JsonObject f = UserServiceHandler.link(server.store, "follows", "followUserSid", pair[0], pair[1]);
                if (f != null) {
                    server.store.remove("follows", f);
                }
            }
            if ("1".equals(r.param("report"))) {
                JsonObject report = new JsonObject();
                report.addProperty("userSid", mine);
                report.addProperty("reportedSid", other);
                server.store.insert("userReports", report);
            }
            JsonObject o = new JsonObject();
            o.addProperty("saved", other);
            return Reply.plain(o);
        });
        server.route("POST", "blacklists/delete.json", r -> unlink(server, r, "blacklists", "blackUserSid", "block_id"));

        // The phone's address book (activity.login.GetPhoneContacts: "list", a JSON array of
        // {name, phone}), kept in "addressBooks" for the session's account, and what it matches
        // (activity.searchFriends.PhoneContactsResultActivity): accounts of its numbers that the
        // user follows ("friend") or not yet ("toAdd"), and numbers without an account ("toInvite").
        server.route("POST", "phone/upload_address_list.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            for (JsonObject row : server.store.where("addressBooks", "userSid", Store.text(me, "id"))) {
                server.store.remove("addressBooks", row);
            }
            for (com.google.gson.JsonElement e : new com.google.gson.JsonParser().parse(r.param("list", "[]")).getAsJsonArray()) {
                JsonObject row = new JsonObject();
                row.addProperty("userSid", Store.text(me, "id"));
                row.addProperty("name", Store.text(e.getAsJsonObject(), "name"));
                row.addProperty("number", Store.text(e.getAsJsonObject(), "phone"));
                server.store.insert("addressBooks", row);
            }
            JsonObject ok = new JsonObject();
            ok.addProperty("success", "1");
            return Reply.plain(ok);
        });
        server.route("*", "phone/relation", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            com.google.gson.JsonArray toAdd = new com.google.gson.JsonArray();
            com.google.gson.JsonArray toInvite = new com.google.gson.JsonArray();
            com.google.gson.JsonArray friend = new com.google.gson.JsonArray();
            for (JsonObject row : server.store.where("addressBooks", "userSid", Store.text(me, "id"))) {
                String number = String.valueOf(Store.text(row, "number")).replaceAll("\\D", "");
                JsonObject u = server.store.find("users", "phone", number);
                if (u == null) {
                    JsonObject invite = new JsonObject();
                    invite.addProperty("name", Store.text(row, "name"));
                    invite.addProperty("number", number);
                    toInvite.add(invite);
                } else if (!Store.text(u, "id").equals(Store.text(me, "id"))) {
                    JsonObject o = user(server.store, me, u);
                    o.addProperty("phone", number);
                    (UserServiceHandler.follows(server.store, me, u) ? friend : toAdd).add(o);
                }
            }
            JsonObject o = new JsonObject();
            o.add("toAdd", toAdd);
            o.add("toInvite", toInvite);
            o.add("friend", friend);
            return Reply.plain(o);
        });

        // Weibo friends (activity.searchFriends.WeiboFriendListActivity): this server cannot reach
        // Weibo, so it refuses.
        server.route("*", "weibo/relation.json", r -> LoginHandler.fail("无法连接新浪微博"));

        // The session user's own footprints (fragment.MyPhotoWallFragment): one trace per check-in
        // and one per photo (a post of theirs, with the photo), newest first, a page at a time, as
        // [{count}, {data: [{id, shop, shop_id, type, time: [day, hour], photos}]}].
        server.route("GET", "user_info/trace.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            java.util.List<JsonObject> checkins = server.store.where("checkins", "userId", Store.text(me, "id"));
            java.util.List<JsonObject> posts = server.store.where("posts", "userSid", Store.text(me, "id"));
            checkins.addAll(posts);
            checkins.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            com.google.gson.JsonArray data = new com.google.gson.JsonArray();
            for (JsonObject c : ShopApiHandler.page(checkins, r.intParam("page", 1), r.intParam("pcount", 30))) {
                JsonObject shop = server.store.get("shops", Store.text(c, "shopSid"));
                JsonObject trace = new JsonObject();
                trace.addProperty("id", Store.text(c, "id"));
                String name = shop != null ? Store.text(shop, "name") : Store.text(c, "shopName");
                if (name != null) {
                    trace.addProperty("shop", name);
                }
                trace.addProperty("shop_id", Store.text(c, "shopSid"));
                trace.addProperty("type", Store.text(shop, "type"));
                com.google.gson.JsonArray time = new com.google.gson.JsonArray();
                for (String f : new String[]{"yyyy-MM-dd", "HH:mm"}) {
                    time.add(new java.text.SimpleDateFormat(f, java.util.Locale.CHINA).format(new java.util.Date(c.get("time").getAsLong())));
                }
                trace.add("time", time);
                if (posts.contains(c)) {
                    com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
                    photos.add(photo(server.store, c));
                    trace.add("photos", photos);
                }
                data.add(trace);
            }
            JsonObject count = new JsonObject();
            count.addProperty("count", checkins.size());
            JsonObject page = new JsonObject();
            page.add("data", data);
            com.google.gson.JsonArray reply = new com.google.gson.JsonArray();
            reply.add(count);
            reply.add(page);
            return Reply.json(200, reply);
        });

        // The last four places the "user_id" user checked in at (activity_new.RecentLocationsActivity),
        // the latest last, in the Gen A Shop shape with "timei" the time of that check-in.
        server.route("GET", "aroundme/my4.json", r -> {
            java.util.List<JsonObject> checkins = server.store.where("checkins", "userId", r.param("user_id"));
            checkins.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            java.util.List<JsonObject> rows = new java.util.ArrayList<>();
            java.util.Set<String> seen = new java.util.HashSet<>();
            for (JsonObject c : checkins) {
                JsonObject shop = server.store.get("shops", Store.text(c, "shopSid"));
                if (shop != null && rows.size() < 4 && seen.add(Store.text(shop, "id"))) {
                    JsonObject o = shopRow(server.store, shop);
                    o.addProperty("timei", c.get("time").getAsLong());
                    rows.add(0, o);
                }
            }
            com.google.gson.JsonArray shops = new com.google.gson.JsonArray();
            rows.forEach(shops::add);
            return Reply.json(200, shops);
        });

        // A new place where the user stands (activity_new.PlaceCreateActivity): name ("sname") and
        // type ("t") are needed; replies the place in the Gen A Shop shape.
        server.route("POST", "checkins/new_shop.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            String name = r.param("sname", "").trim();
            if (name.isEmpty() || r.param("t") == null) {
                return LoginHandler.fail("地点信息不全");
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("name", name);
            shop.addProperty("type", r.intParam("t", 0));
            shop.addProperty("lat", ShopApiHandler.parse(r.param("lat")));
            shop.addProperty("lng", ShopApiHandler.parse(r.param("lng")));
            for (String f : new String[]{"addr", "tel", "large"}) {
                if (r.param(f) != null && !r.param(f).isEmpty()) {
                    shop.addProperty(f, r.param(f));
                }
            }
            shop.addProperty("creator", Store.text(me, "id"));
            server.store.insert("shops", shop);
            return Reply.plain(shopRow(server.store, shop));
        });

        // Reports: of a post's photo ("id", reason "type"; fragment.PhotoReportFragment) and of a
        // place's wrong data (rtype 3: name, t, large, tel, addr; 5: desc; fragment.Report*Fragment),
        // the latter in the "shopReports" table of Gen B's shop/report.
        server.route("POST", "photos/report.json", r -> {
            if (server.store.get("posts", r.param("id")) == null) {
                return LoginHandler.fail("照片不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("postSid", r.param("id"));
            report.addProperty("reason", r.param("type"));
            report.addProperty("userSid", Store.text(server.user(r), "id"));
            server.store.insert("photoReports", report);
            JsonObject ok = new JsonObject();
            ok.addProperty("success", "1");
            return Reply.plain(ok);
        });
        server.route("POST", "shop/report.json", r -> {
            if (server.store.get("shops", r.param("sid")) == null) {
                return LoginHandler.fail("地点不存在");
            }
            JsonObject report = new JsonObject();
            for (String f : new String[]{"user_id", "sid", "rtype", "name", "t", "large", "tel", "addr", "desc"}) {
                report.addProperty(f, r.param(f));
            }
            server.store.insert("shopReports", report);
            JsonObject ok = new JsonObject();
            ok.addProperty("success", "1");
            return Reply.plain(ok);
        });

        // Scene chat (activity.SceneActivity): a check-in at the shop ("checkins", shared with the
        // other generations), the room's history from "roomMessages" ([sender id, text, seconds,
        // message id], "skip" rows back from the newest, oldest first), and the people there (the
        // first six visitors and, with "total", how many there are).
        server.route("POST", "checkins.json", r -> {
            JsonObject me = server.user(r);
            JsonObject shop = server.store.get("shops", r.param("shop_id"));
            if (me == null || shop == null) {
                return LoginHandler.fail(me == null ? "请先登录" : "地点不存在");
            }
            JsonObject c = new JsonObject();
            c.addProperty("userId", Store.text(me, "id"));
            c.addProperty("shopSid", Store.text(shop, "id"));
            c.addProperty("lat", ShopApiHandler.parse(r.param("lat")));
            c.addProperty("lng", ShopApiHandler.parse(r.param("lng")));
            c.addProperty("time", System.currentTimeMillis());
            server.store.insert("checkins", c);
            return Reply.plain(shopRow(server.store, shop));
        });
        server.route("GET", "shop/history.json", r -> {
            java.util.List<JsonObject> messages = server.store.where("roomMessages", "shopSid", r.param("id"));
            messages.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
            int skip = r.intParam("skip", 0);
            int count = r.intParam("pcount", 30);
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            for (int i = Math.min(messages.size(), skip + count) - 1; i >= skip; i--) {
                JsonObject m = messages.get(i);
                com.google.gson.JsonArray row = new com.google.gson.JsonArray();
                row.add(Store.text(m, "userSid"));
                row.add(Store.text(m, "content"));
                row.add(Store.text(m, "time"));
                row.add(Store.text(m, "mid"));
                rows.add(row);
            }
            return Reply.json(200, rows);
        });
        server.route("GET", "shop/user6s.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> {
            java.util.List<String> ids = new java.util.ArrayList<>(LibraryShopHandler.visitors(server.store, shop));
            com.google.gson.JsonArray users = new com.google.gson.JsonArray();
            for (String id : ShopApiHandler.page(ids, 1, 6)) {
                JsonObject u = server.store.get("users", id);
                if (u != null) {
                    users.add(user(server.store, server.user(r), u));
                }
            }
            JsonObject o = new JsonObject();
            o.add("users", users);
            if (r.param("total") != null) {
                o.addProperty("total", ids.size());
            }
            return Reply.plain(o);
        }));

        // A place's data (activity.SceneActivity), in the Gen A Shop shape; unknown place: 404.
        server.route("GET", "shop/info.json", r -> LibraryShopHandler.withShop(server.store, r, shop -> Reply.plain(shopRow(server.store, shop))));

        // Place search (activity_new.SearchShopsActivity), rows as shop/nearby.json's: places with
        // "sname" in their name, nearest first; hot places, the most visited within 5 km first; and
        // the places where the "user_id" user checked in, the latest first.
        server.route("GET", "shop/add_search.json", r -> nearest(server, r, shop -> String.valueOf(Store.text(shop, "name")).contains(r.param("sname", ""))));
        server.route("GET", "aroundme/hot.json", r -> {
            double lat = ShopApiHandler.parse(r.param("lat"));
            double lng = ShopApiHandler.parse(r.param("lng"));
            java.util.List<JsonObject> shops = new java.util.ArrayList<>();
            for (JsonObject shop : server.store.all("shops")) {
                if (ShopApiHandler.distance(shop, lat, lng) <= 5000) {
                    shops.add(shop);
                }
            }
            shops.sort((a, b) -> LibraryShopHandler.visitors(server.store, b).size() - LibraryShopHandler.visitors(server.store, a).size());
            return Reply.json(200, nearbyRows(server.store, ShopApiHandler.page(shops, r.intParam("page", 1), r.intParam("pcount", 20)), lat, lng));
        });
        server.route("GET", "aroundme/my_shops.json", r -> {
            java.util.Map<String, JsonObject> shops = new java.util.LinkedHashMap<>();
            for (JsonObject c : checkins(server.store, r.param("user_id"))) {
                JsonObject shop = server.store.get("shops", Store.text(c, "shopSid"));
                if (shop != null) {
                    shops.putIfAbsent(Store.text(shop, "id"), shop);
                }
            }
            return Reply.json(200, nearbyRows(server.store, new java.util.ArrayList<>(shops.values()), Double.NaN, Double.NaN));
        });

        // The places where the "id" user is lord (activity.UserInfoActivity): those where nobody
        // checked in more often than they did, in the Gen A Shop shape.
        server.route("GET", "user_info/lords.json", r -> {
            java.util.Map<String, java.util.Map<String, Integer>> counts = new java.util.LinkedHashMap<>();
            for (JsonObject c : server.store.all("checkins")) {
                counts.computeIfAbsent(Store.text(c, "shopSid"), k -> new java.util.HashMap<>()).merge(Store.text(c, "userId"), 1, Integer::sum);
            }
            com.google.gson.JsonArray lords = new com.google.gson.JsonArray();
            for (java.util.Map.Entry<String, java.util.Map<String, Integer>> e : counts.entrySet()) {
                Integer mine = e.getValue().get(r.param("id"));
                JsonObject shop = server.store.get("shops", e.getKey());
                if (mine != null && shop != null && mine >= java.util.Collections.max(e.getValue().values())) {
                    lords.add(shopRow(server.store, shop));
                }
            }
            return Reply.json(200, lords);
        });

        // Deleting a message of the scene chat (activity.SceneActivity): its "roomMessages" row
        // ("id" the message id, "sid" the room), by its sender or the place's creator.
        server.route("GET", "shop/del_gchat.json", r -> {
            JsonObject me = server.user(r);
            String room = r.param("sid", "").split("@")[0];
            JsonObject m = null;
            for (JsonObject row : server.store.where("roomMessages", "shopSid", room)) {
                m = r.param("id", "").equals(Store.text(row, "mid")) ? row : m;
            }
            if (me == null || m == null) {
                return LoginHandler.fail(me == null ? "请先登录" : "消息不存在");
            }
            if (!Store.text(me, "id").equals(Store.text(m, "userSid"))
                    && !Store.text(me, "id").equals(Store.text(server.store.get("shops", room), "creator"))) {
                return LoginHandler.fail("不能删除别人的消息");
            }
            server.store.remove("roomMessages", m);
            JsonObject o = new JsonObject();
            o.addProperty("deleted", Store.text(m, "mid"));
            return Reply.plain(o);
        });

        // Deleting one's own footprint (Photo.deleteFootprint: a check-in or, for a photo's trace,
        // the post) and one's own photo (Photo.deletePhoto, ImgWallItemHolder), as {"deleted": id}.
        server.route("POST", "checkins/delete.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            JsonObject c = server.store.get("checkins", r.param("id"));
            if (c != null && Store.text(me, "id").equals(Store.text(c, "userId"))) {
                server.store.remove("checkins", c);
                JsonObject o = new JsonObject();
                o.addProperty("deleted", r.param("id"));
                return Reply.plain(o);
            }
            return deletePost(server, me, r.param("id"));
        });
        server.route("POST", "photos/delete.json", r -> {
            JsonObject me = server.user(r);
            return me == null ? LoginHandler.fail("请先登录") : deletePost(server, me, r.param("id"));
        });

        // A user's photos (activity.ImgWallActivity): the posts of "uid", newest first, a page at a time.
        server.route("GET", "photos/users.json", r -> photos(server, r, server.store.where("posts", "userSid", r.param("uid"))));

        // The own avatars (activity.MeActivity), the "logos" of the user row shared with
        // api/v40/user_info/avatar: a new one from the uploaded "user_logo[img]" (one of the
        // server's files), deleting one ({"deleted": id}) and a new order ("ids", comma separated;
        // replies the avatars as user_info/photos.json). The first one is the user's logo.
        server.route("POST", "user_logos/create.json", r -> {
            JsonObject me = server.user(r);
            byte[] img = r.file("user_logo[img]");
            if (me == null || img == null || img.length == 0) {
                return LoginHandler.fail(me == null ? "请先登录" : "没有照片");
            }
            String key = "logos/" + server.store.newId();
            server.store.putFile(key, img, r.fileType("user_logo[img]") == null ? "image/jpeg" : r.fileType("user_logo[img]"));
            JsonObject logo = new JsonObject();
            logo.addProperty("avatarSid", server.store.newId());
            logo.addProperty("img", "{server}/files/" + key);
            UserApiHandler.logos(me).add(logo);
            UserApiHandler.refreshLogo(me);
            return Reply.plain(logoRow(logo));
        });
        server.route("POST", "user_logos/delete.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            com.google.gson.JsonArray logos = UserApiHandler.logos(me);
            for (int i = 0; i < logos.size(); i++) {
                if (r.param("id", "").equals(Store.text(logos.get(i).getAsJsonObject(), "avatarSid"))) {
                    logos.remove(i);
                    UserApiHandler.refreshLogo(me);
                    JsonObject o = new JsonObject();
                    o.addProperty("deleted", r.param("id"));
                    return Reply.plain(o);
                }
            }
            return LoginHandler.fail("头像不存在");
        });
        server.route("POST", "user_logos/change_all_position.json", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return LoginHandler.fail("请先登录");
            }
            com.google.gson.JsonArray sorted = new com.google.gson.JsonArray();
            for (String id : r.param("ids", "").split(",")) {
                for (com.google.gson.JsonElement e : UserApiHandler.logos(me)) {
                    if (id.trim().equals(Store.text(e.getAsJsonObject(), "avatarSid")) && !sorted.contains(e)) {
                        sorted.add(e);
                    }
                }
            }
            for (com.google.gson.JsonElement e : UserApiHandler.logos(me)) {
                if (!sorted.contains(e)) {
                    sorted.add(e);
                }
            }
            me.add("logos", sorted);
            UserApiHandler.refreshLogo(me);
            com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
            for (com.google.gson.JsonElement e : sorted) {
                photos.add(logoRow(e.getAsJsonObject()));
            }
            return Reply.json(200, photos);
        });

        // Recommending a user to a friend (activity.ConfirmChooseUserActivity through
        // UploadService): "fid" recommended to "uid", kept in "recommends"; and forwarding a photo
        // ("id", a post) to the user "to_uid" (the scene's forward menu), kept in "photoForwards",
        // replied with its "mid".
        server.route("POST", "follows/recommend", r -> {
            JsonObject me = server.user(r);
            if (me == null || server.store.get("users", r.param("fid")) == null || server.store.get("users", r.param("uid")) == null) {
                return LoginHandler.fail(me == null ? "请先登录" : "用户不存在");
            }
            JsonObject rec = new JsonObject();
            rec.addProperty("userSid", Store.text(me, "id"));
            for (String f : new String[]{"fid", "uid", "mid"}) {
                rec.addProperty(f, r.param(f));
            }
            server.store.insert("recommends", rec);
            JsonObject ok = new JsonObject();
            ok.addProperty("success", "1");
            return Reply.plain(ok);
        });
        server.route("POST", "photo2s/forward.json", r -> withPhoto(server, r, (me, post) -> {
            if (server.store.get("users", r.param("to_uid")) == null) {
                return LoginHandler.fail("用户不存在");
            }
            JsonObject f = new JsonObject();
            f.addProperty("postSid", Store.text(post, "id"));
            f.addProperty("userSid", Store.text(me, "id"));
            f.addProperty("toUserSid", r.param("to_uid"));
            f.addProperty("time", System.currentTimeMillis());
            JsonObject o = new JsonObject();
            o.addProperty("mid", Store.text(server.store.insert("photoForwards", f), "id"));
            return Reply.plain(o);
        }));

        server.route("GET", "user_info/get_self.json", r -> {
            JsonObject user = server.user(r);
            return user == null ? LoginHandler.fail("请先登录") : self(server, user);
        });
    }

    /** Deletes the session user's own post named by id, as {"deleted": id}. */
    private static Reply deletePost(ApiServer server, JsonObject me, String id) {
        JsonObject post = server.store.get("posts", id);
        if (post == null || !Store.text(me, "id").equals(Store.text(post, "userSid"))) {
            return LoginHandler.fail("照片不存在");
        }
        server.store.remove("posts", post);
        JsonObject o = new JsonObject();
        o.addProperty("deleted", id);
        return Reply.plain(o);
    }

    /** The places that match, nearest to lat/lng first, a page at a time, in the rows of nearbyRows. */
    private static Reply nearest(ApiServer server, Request r, java.util.function.Predicate<JsonObject> match) {
        double lat = ShopApiHandler.parse(r.param("lat"));
        double lng = ShopApiHandler.parse(r.param("lng"));
        java.util.List<JsonObject> shops = new java.util.ArrayList<>();
        for (JsonObject shop : server.store.all("shops")) {
            if (match.test(shop)) {
                shops.add(shop);
            }
        }
        shops.sort((a, b) -> Double.compare(ShopApiHandler.distance(a, lat, lng), ShopApiHandler.distance(b, lat, lng)));
        return Reply.json(200, nearbyRows(server.store, ShopApiHandler.page(shops, r.intParam("page", 1), r.intParam("pcount", 20)), lat, lng));
    }

    /** Places in shop/nearby.json's shape, "distance" from lat/lng (empty without a position). */
    private static com.google.gson.JsonArray nearbyRows(Store store, java.util.List<JsonObject> shops, double lat, double lng) {
        com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
        for (JsonObject shop : shops) {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"id", "name", "lat", "lng", "addr", "type"}) {
                if (shop.has(f)) {
                    o.add(f, shop.get(f));
                }
            }
            o.addProperty("user", LibraryShopHandler.visitors(store, shop).size());
            double d = Double.isNaN(lat) ? Double.MAX_VALUE : ShopApiHandler.distance(shop, lat, lng);
            o.addProperty("distance", d == Double.MAX_VALUE ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            rows.add(o);
        }
        return rows;
    }

    /** An avatar of the "logos" list as {id, logo, logo_thumb, logo_thumb2}. */
    private static JsonObject logoRow(JsonObject logo) {
        JsonObject photo = new JsonObject();
        photo.addProperty("id", Store.text(logo, "avatarSid"));
        for (String f : new String[]{"logo", "logo_thumb", "logo_thumb2"}) {
            photo.addProperty(f, Store.text(logo, "img"));
        }
        return photo;
    }

    /** The photos of these posts (first image of each), newest first, a page at a time. */
    private static Reply photos(ApiServer server, Request r, java.util.List<JsonObject> posts) {
        posts.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
        com.google.gson.JsonArray photos = new com.google.gson.JsonArray();
        for (JsonObject post : ShopApiHandler.page(posts, r.intParam("page", 1), r.intParam("pcount", 20))) {
            photos.add(photo(server.store, post));
        }
        return Reply.json(200, photos);
    }

    /** Takes the session user's link to the user named by param out of table (a follow, a block). */
    private static Reply unlink(ApiServer server, Request r, String table, String column, String param) {
        JsonObject me = server.user(r);
        if (me == null) {
            return LoginHandler.fail("请先登录");
        }
        JsonObject link = UserServiceHandler.link(server.store, table, column, Store.text(me, "id"), r.param(param));
        if (link != null) {
            server.store.remove(table, link);
        }
        JsonObject o = new JsonObject();
        o.addProperty("deleted", r.param(param));
        return Reply.plain(o);
    }

    /** Runs work on the photo ("posts" row) named by "id" for the session user. */
    private static Reply withPhoto(ApiServer server, Request r, java.util.function.BiFunction<JsonObject, JsonObject, Reply> work) {
        JsonObject me = server.user(r);
        JsonObject post = server.store.get("posts", r.param("id"));
        if (me == null || post == null) {
            return LoginHandler.fail(me == null ? "请先登录" : "照片不存在");
        }
        return work.apply(me, post);
    }

    /** Removes (hide null) or hides the comment of userSid with this text on the post. */
    private static Reply comment(ApiServer server, JsonObject post, String userSid, String text, String hide) {
        for (JsonObject c : server.store.where("comments", "postSid", Store.text(post, "id"))) {
            if (userSid != null && userSid.equals(Store.text(c, "userSid")) && text != null && text.equals(Store.text(c, "content"))) {
                if (hide == null) {
                    server.store.remove("comments", c);
                } else {
                    c.addProperty("hide", hide);
                }
                return Reply.plain(photo(server.store, post));
            }
        }
        return LoginHandler.fail("评论不存在");
    }

    /** The user's check-ins, newest first. */
    private static java.util.List<JsonObject> checkins(Store store, String userId) {
        java.util.List<JsonObject> checkins = store.where("checkins", "userId", userId);
        checkins.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
        return checkins;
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

    /** A place in the Gen A Shop shape (ShopJsonParser): its fields, "user" how many checked in there. */
    static JsonObject shopRow(Store store, JsonObject shop) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"id", "name", "lat", "lng", "addr", "tel", "type", "city", "sub"}) {
            if (shop.has(f)) {
                o.add(f, shop.get(f));
            }
        }
        o.addProperty("logo", Store.text(shop, "headpic"));
        o.addProperty("user", LibraryShopHandler.visitors(store, shop).size());
        o.addProperty("hasMenu", shop.has("menu") ? 1 : 0);
        return o;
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

    /**
     * The images of a post of several scene photos: its first one, then each other one stored so
     * far under its "batch" (USER/TIME) and number, "-2" up to its "total".
     */
    static synchronized void morePhotos(Store store, JsonObject post) {
        com.google.gson.JsonArray imgs = new com.google.gson.JsonArray();
        imgs.add(post.getAsJsonArray("imgs2").get(0));
        for (int n = 2; n <= post.get("total").getAsInt(); n++) {
            if (store.file(Store.text(post, "batch") + "-" + n) != null) {
                JsonObject url = new JsonObject();
                url.addProperty("url", "{server}/files/" + Store.text(post, "batch") + "-" + n);
                imgs.add(url);
            }
        }
        post.add("imgs2", imgs);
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
            if (c.has("hide")) {
                comment.addProperty("hide", Store.text(c, "hide"));
            }
            if (c.has("replyUserSid")) {
                comment.addProperty("rid", Store.text(c, "replyUserSid"));
                comment.addProperty("rname", Store.text(store.get("users", Store.text(c, "replyUserSid")), "name"));
            }
            comments.add(comment);
        }
        photo.add("comment", comments);
        return photo;
    }

    /** The own profile in the Gen A shape (JSONHelper.parsePhoneLogin / parseSelf), with the chat password. */
    private static Reply self(ApiServer server, JsonObject user) {
        JsonObject self = UserApiHandler.profile(server.store, user);
        self.addProperty("newuser", Store.text(user, "name") == null || Store.text(user, "name").isEmpty() ? "1" : "0");
        self.addProperty("logo_thumb", Store.text(user, "logo"));
        self.addProperty("logo_thumb2", Store.text(user, "logo"));
        self.addProperty("password", ""); // the chat password (Smackable): chat accounts have none (XmppConnectionManager)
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
