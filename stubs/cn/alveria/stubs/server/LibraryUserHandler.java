package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in server side of library.api.User, Follows and MyLoc (Gen B): privacy and push
 * settings (pvc1, pvc2, pvc4 on the "users" row; get_self in LoginHandler returns them), the shops
 * of the user's latest check-ins, user reports (with the black list), and the follow lists the
 * friend picker reads, and the user's home / school (library.api.MyLoc). Shares "users", "follows", "blacklists", "checkins" and "userReports" with
 * UserServiceHandler and ShopServiceHandler. The session is the "_session_id" cookie.
 */
public class LibraryUserHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        // Each pvc given (0 or more) replaces the stored one; the others stay.
        server.route("POST", "user_info/privacy", r -> signedIn(server, r, me -> {
            for (String pvc : new String[]{"pvc1", "pvc2", "pvc3", "pvc4"}) {
                int value = r.intParam(pvc, -1);
                if (value >= 0) {
                    me.addProperty(pvc, value);
                }
            }
            return Reply.plain(new JsonObject());
        }));

        // BlacklistsModel: a page ("page" from 1, "pcount") of the users I blocked, with the time
        // (seconds) of each block.
        server.route("GET", "blacklists", r -> signedIn(server, r, me -> {
            JsonArray list = new JsonArray();
            List<JsonObject> rows = store.where("blacklists", "userSid", Store.text(me, "id"));
            for (JsonObject b : ShopApiHandler.page(rows, r.intParam("page", 1), r.intParam("pcount", 20))) {
                JsonObject u = store.get("users", Store.text(b, "blackUserSid"));
                if (u != null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", Store.text(u, "id"));
                    o.addProperty("name", Store.text(u, "name"));
                    o.addProperty("logo_thumb", Store.text(u, "logo_thumb"));
                    o.addProperty("time", b.has("time") ? b.get("time").getAsLong() : 0L);
                    list.add(o);
                }
            }
            return Reply.data(list);
        }));

        // UserInfoBasicModel of the user "id" as I see them (library.api.User.basic).
        server.route("GET", "user_info/basic", r -> signedIn(server, r, me -> {
            JsonObject u = store.get("users", r.param("id"));
            return u == null ? LoginHandler.fail("用户不存在") : Reply.plain(basic(store, me, u));
        }));

        // LastestUserTraceModel: the shops of the user's check-ins, latest first, each once.
        server.route("GET", "users/trace", r -> signedIn(server, r, me -> {
            List<JsonObject> checkins = new ArrayList<>(store.where("checkins", "userId", Store.text(me, "id")));
            Collections.reverse(checkins); // rows are kept in the order they came
            Set<String> seen = new HashSet<>();
            JsonArray shops = new JsonArray();
            for (JsonObject c : checkins) {
                JsonObject shop = store.get("shops", Store.text(c, "shopSid"));
                if (shop != null && seen.add(Store.text(shop, "id"))) {
                    JsonObject s = new JsonObject();
                    s.addProperty("name", Store.text(shop, "name"));
                    s.addProperty("sid", Integer.parseInt(Store.text(shop, "id")));
                    shops.add(s);
                }
            }
            JsonObject o = new JsonObject();
            o.add("shops", shops);
            return Reply.plain(o);
        }));

        // A report of another user; black=1 also puts them on the reporter's black list and
        // ends the follows both ways.
        server.route("POST", "v33/user_reports", r -> signedIn(server, r, me -> {
            String other = r.param("user_id");
            if (store.get("users", other) == null) {
                return LoginHandler.fail("用户不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userSid", Store.text(me, "id"));
            report.addProperty("reportedSid", other);
            report.addProperty("reason", r.param("reason"));
            store.insert("userReports", report);
            if ("1".equals(r.param("black"))) {
                String mine = Store.text(me, "id");
                if (UserServiceHandler.link(store, "blacklists", "blackUserSid", mine, other) == null) {
                    JsonObject b = new JsonObject();
                    b.addProperty("userSid", mine);
                    b.addProperty("blackUserSid", other);
                    store.insert("blacklists", b);
                }
                JsonObject f = UserServiceHandler.link(store, "follows", "followUserSid", mine, other);
                if (f != null) {
                    store.remove("follows", f);
                }
                f = UserServiceHandler.link(store, "follows", "followUserSid", other, mine);
                if (f != null) {
                    store.remove("follows", f);
                }
            }
            return Reply.plain(new JsonObject());
        }));

        // library.api.MyLoc: the user's home, school or company building (sid kept on the user row).
        server.route("POST", "my_locs/set", r -> signedIn(server, r, me -> {
            String kind = r.param("kind", "");
            if (!kind.matches("home|school") || store.get("shops", r.param("sid")) == null) {
                return LoginHandler.fail("地点不存在");
            }
            me.addProperty(kind + "Sid", r.param("sid"));
            return Reply.plain(new JsonObject());
        }));

        // MyLocSelectLocModel rows: places of the kind's type (as the app creates them: home 11,
        // building 10, school 12) whose name holds "name" when given, nearest first, with their
        // check-in counts.
        server.route("GET", "my_locs/select", r -> signedIn(server, r, me -> {
            int type = "school".equals(r.param("kind")) ? 12 : "building".equals(r.param("kind")) ? 10 : 11;
            double lat = ShopApiHandler.parse(r.param("lat"));
            double lng = ShopApiHandler.parse(r.param("lng"));
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : store.all("shops")) {
                String name = Store.text(shop, "name");
                if (shop.has("type") && shop.get("type").getAsInt() == type
                        && (r.param("name") == null || (name != null && name.contains(r.param("name"))))) {
                    shops.add(shop);
                }
            }
            shops.sort((a, b) -> Double.compare(ShopApiHandler.distance(a, lat, lng), ShopApiHandler.distance(b, lat, lng)));
            JsonArray a = new JsonArray();
            for (JsonObject shop : shops) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(Store.text(shop, "id")));
                o.addProperty("name", Store.text(shop, "name"));
                o.addProperty("type", type);
                o.add("lat", shop.get("lat"));
                o.add("lng", shop.get("lng"));
                o.addProperty("user", store.where("checkins", "shopSid", Store.text(shop, "id")).size());
                double d = ShopApiHandler.distance(shop, lat, lng);
                o.addProperty("distance", d == Double.MAX_VALUE ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
                a.add(o);
            }
            return Reply.json(200, a);
        }));

        // Version31RecommendUsersModel rows: users the session's user neither is nor follows.
        server.route("GET", "version31/recommend_users", r -> signedIn(server, r, me -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : store.all("users")) {
                if (!Store.text(u, "id").equals(Store.text(me, "id")) && !UserServiceHandler.follows(store, me, u)) {
                    a.add(basic(store, me, u));
                }
            }
            return Reply.json(200, a);
        }));

        // Following needs neither side to have blacked the other.
        server.route("POST", "follows/create", r -> signedIn(server, r, me -> {
            JsonObject other = store.get("users", r.param("follow_id"));
            if (other == null) {
                return LoginHandler.fail("用户不存在");
            }
            String mine = Store.text(me, "id");
            String theirs = Store.text(other, "id");
            if (UserServiceHandler.link(store, "blacklists", "blackUserSid", mine, theirs) != null
                    || UserServiceHandler.link(store, "blacklists", "blackUserSid", theirs, mine) != null) {
                return LoginHandler.fail("无法关注");
            }
            if (!UserServiceHandler.follows(store, me, other)) {
                JsonObject f = new JsonObject();
                f.addProperty("userSid", mine);
                f.addProperty("followUserSid", theirs);
                store.insert("follows", f);
            }
            return Reply.plain(new JsonObject());
        }));

        server.route("POST", "follows/delete", r -> signedIn(server, r, me -> {
            JsonObject f = UserServiceHandler.link(store, "follows", "followUserSid", Store.text(me, "id"), r.param("follow_id"));
            if (f != null) {
                store.remove("follows", f);
            }
            return Reply.plain(new JsonObject());
        }));

        // UserInfoBasicModel rows of the users the session's user follows.
        server.route("GET", "follow_info/friend_infos", r -> signedIn(server, r, me -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : store.where("follows", "userSid", Store.text(me, "id"))) {
                JsonObject u = store.get("users", Store.text(f, "followUserSid"));
                if (u != null) {
                    a.add(basic(store, me, u));
                }
            }
            return Reply.json(200, a);
        }));

        // FollowsContactsModel (Follows.fans): a page ("page" from 1, "pcount") of the users who
        // follow the session's user, as {"data": [UserInfoBasicModel]}.
        server.route("GET", "follow_info/followers", r -> signedIn(server, r, me -> {
            List<JsonObject> fans = new ArrayList<>();
            for (JsonObject f : store.where("follows", "followUserSid", Store.text(me, "id"))) {
                JsonObject u = store.get("users", Store.text(f, "userSid"));
                if (u != null) {
                    fans.add(u);
                }
            }
            JsonArray a = new JsonArray();
            for (JsonObject u : ShopApiHandler.page(fans, r.intParam("page", 1), r.intParam("pcount", 20))) {
                a.add(basic(store, me, u));
            }
            JsonObject o = new JsonObject();
            o.add("data", a);
            return Reply.plain(o);
        }));

        // Ids of the good friends: users who follow the session's user back.
        server.route("GET", "follow_info/good_friend_ids", r -> signedIn(server, r, me -> {
            JsonArray a = new JsonArray();
            for (JsonObject u : UserServiceHandler.friends(store, me)) {
                a.add(Store.text(u, "id"));
            }
            return Reply.json(200, a);
        }));

        server.route("GET", "follow_info/batch_user_infos", r -> signedIn(server, r, me -> {
            JsonArray a = new JsonArray();
            for (String id : r.param("ids", "").split(",")) {
                JsonObject u = store.get("users", id);
                if (u != null) {
                    a.add(basic(store, me, u));
                }
            }
            return Reply.json(200, a);
        }));
    }

    /** library.model.UserInfoBasicModel (and Version31RecommendUsersModel) of u as seen by me. */
    static JsonObject basic(Store store, JsonObject me, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Store.text(u, "id"));
        o.addProperty("name", Store.text(u, "name"));
        o.addProperty("logo", Store.text(u, "logo"));
        o.addProperty("logo_thumb", Store.text(u, "logo_thumb"));
        o.addProperty("signature", Store.text(u, "signature"));
        o.addProperty("birthday", Store.text(u, "birthday"));
        o.addProperty("gender", u.has("gender") ? u.get("gender").getAsInt() : 0);
        o.addProperty("pcount", UserApiHandler.logos(u).size());
        o.addProperty("follower", UserServiceHandler.follows(store, u, me));
        o.addProperty("friend", UserServiceHandler.follows(store, me, u)); // "friend": I follow u; both set: mutual
        o.addProperty("black", UserServiceHandler.link(store, "blacklists", "blackUserSid", Store.text(me, "id"), Store.text(u, "id")) != null);
        o.addProperty("be_blacked", UserServiceHandler.link(store, "blacklists", "blackUserSid", Store.text(u, "id"), Store.text(me, "id")) != null);
        return o;
    }

    /** The route for the cookie's user; without one, 401 (ERROR_NO_AUTH). */
    static Reply signedIn(ApiServer server, Request r, UserApiHandler.UserRoute route) throws Exception {
        JsonObject me = server.user(r);
        return me == null ? Reply.json(401, new JsonObject()) : route.handle(me);
    }
}
