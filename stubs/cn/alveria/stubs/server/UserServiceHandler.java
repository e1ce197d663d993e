/*
 * Implements user-relation endpoints over an in-memory Store: register and registerLists attach
 * handlers to the ApiServer that read and write the "users", "follows", "blacklists" and
 * "userReports" tables. Every route that changes a table runs inside UserApiHandler.signedIn,
 * which passes the signed-in user in as me. A relation is a row holding a userSid and a target
 * field, and link finds one by scanning that user's rows. follows and friends are built on link,
 * and a friend is a followed user who follows back. block adds a timed black-list row if none
 * exists and deletes the follow rows in both directions; both the pullBlack route and a report
 * sent with black "1" go through it. card and relation shape the replies: relation adds gender,
 * job and 0/1 flags, which searchUser turns into booleans.
 */
package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server side of data.remote.api.service.UserService: other users' profiles, follows,
 * friends, black lists, reports. Tables: "users" (see UserApiHandler), "follows" {userSid,
 * followUserSid}, "blacklists" {userSid, blackUserSid}, "userReports".
 */
public class UserServiceHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("GET", "api/v40/user_info/other", r -> {
            JsonObject other = store.get("users", r.param("userSid"));
            if (other == null) {
                return Reply.error(200, 4003, "用户不存在");
            }
            JsonObject me = server.user(r);
            JsonObject data = UserApiHandler.profile(store, other);
            data.remove("phone");
            data.addProperty("followed", me != null && follows(store, me, other));
            data.addProperty("fan", me != null && follows(store, other, me));
            data.addProperty("black", me != null && link(store, "blacklists", "blackUserSid", Store.text(me, "id"), Store.text(other, "id")) != null);
            data.addProperty("blacked", me != null && link(store, "blacklists", "blackUserSid", Store.text(other, "id"), Store.text(me, "id")) != null);
            return Reply.data(data);
        });

        server.route("POST", "api/v41/user/follow", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject other = store.get("users", r.param("followUserSid"));
            if (other == null || other == me) {
                return Reply.error(200, 4003, "不能关注该用户");
            }
            if (!follows(store, me, other)) {
                JsonObject f = new JsonObject();
                f.addProperty("userSid", Store.text(me, "id"));
                f.addProperty("followUserSid", Store.text(other, "id"));
                store.insert("follows", f);
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v41/user/cancelFollow", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject f = link(store, "follows", "followUserSid", Store.text(me, "id"), r.param("followUserSid"));
            if (f != null) {
                store.remove("follows", f);
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        // Blocking also ends the follows both ways.
        server.route("POST", "api/v41/user/pullBlack", r -> UserApiHandler.signedIn(server, r, me -> {
            String other = r.param("blackUserSid");
            if (store.get("users", other) == null) {
                return Reply.error(200, 4003, "用户不存在");
            }
            block(store, me, other);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v41/user/cancelBlack", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject b = link(store, "blacklists", "blackUserSid", Store.text(me, "id"), r.param("blackUserSid"));
            if (b != null) {
                store.remove("blacklists", b);
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v41/user/report", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject report = new JsonObject();
            report.addProperty("userSid", Store.text(me, "id"));
            report.addProperty("reportedSid", r.param("reportedSid"));
            report.addProperty("reason", r.param("reason"));
            store.insert("userReports", report);
            if ("1".equals(r.param("black")) && store.get("users", r.param("reportedSid")) != null) {
                block(store, me, r.param("reportedSid")); // reported and blacklisted at once
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        registerLists(server);

        // FriendCountModel: follows, fans and friends (mutual follows) of the signed-in user.
        server.route("GET", "api/v41/user/friendCount", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject data = new JsonObject();
            data.addProperty("followCount", store.where("follows", "userSid", Store.text(me, "id")).size());
            data.addProperty("fansCount", store.where("follows", "followUserSid", Store.text(me, "id")).size());
            data.addProperty("friendCount", friends(store, me).size());
            return Reply.data(data);
        }));
    }

    /** Registered from register(): lists and cards of other users. */
    static void registerLists(final ApiServer server) {
        final Store store = server.store;

        // FindFriendsModel: users the reader does not follow yet, most followed first.
        server.route("GET", "api/v41/user/commendUser", r -> UserApiHandler.signedIn(server, r, me -> {
            List<JsonObject> others = new ArrayList<>();
            for (JsonObject u : store.all("users")) {
                if (u != me && !follows(store, me, u)) {
                    others.add(u);
                }
            }
            java.util.Collections.sort(others, (a, b) -> store.where("follows", "followUserSid", Store.text(b, "id")).size()
                    - store.where("follows", "followUserSid", Store.text(a, "id")).size());
            JsonArray list = new JsonArray();
            for (JsonObject u : others) {
                JsonObject f = card(u);
                f.addProperty("followed", false);
                list.add(f);
            }
            return Reply.data(list);
        }));

        // FriendsInfoModel list: type 2 follows, 3 fans (the contacts screen's tabs), 4 the black list,
        // any other friends (mutual); 20 a page.
        server.route("GET", "api/v41/user/friends", r -> UserApiHandler.signedIn(server, r, me -> {
            int type = r.intParam("type", 0);
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : store.all("users")) {
                boolean follow = follows(store, me, u);
                boolean fan = follows(store, u, me);
                boolean black = link(store, "blacklists", "blackUserSid", Store.text(me, "id"), Store.text(u, "id")) != null;
                if (u != me && (type == 4 ? black : type == 2 ? follow : type == 3 ? fan : follow && fan)) {
                    users.add(u);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : ShopApiHandler.page(users, r.intParam("pageNo", 1), 20)) {
                JsonObject o = relation(store, me, u);
                JsonObject b = link(store, "blacklists", "blackUserSid", Store.text(me, "id"), Store.text(u, "id"));
                if (b != null && b.has("time")) {
                    o.add("time", b.get("time")); // when he was blocked, as the black list shows it
                }
                list.add(o);
            }
            return Reply.data(list);
        }));

        // FriendsInfoModel list: the reader's friends (mutual follows) whose name holds "name" (""
        // = all), 20 a page (the friend picker, module.post.view.SelectFriendActivity).
        server.route("GET", "api/v41/user/frineds/search", r -> UserApiHandler.signedIn(server, r, me -> {
            String name = r.param("name", "");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : store.all("users")) {
                if (u != me && follows(store, me, u) && follows(store, u, me) && String.valueOf(Store.text(u, "name")).contains(name)) {
                    users.add(u);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : ShopApiHandler.page(users, r.intParam("pageNo", 1), 20)) {
                list.add(relation(store, me, u));
            }
            return Reply.data(list);
        }));

        server.route("GET", "api/v41/user/searchUser", r -> UserApiHandler.signedIn(server, r, me -> {
            String name = r.param("name", "");
            List<JsonObject> users = new ArrayList<>();
            for (JsonObject u : store.all("users")) {
                if (u != me && !name.isEmpty() && String.valueOf(Store.text(u, "name")).contains(name)) {
                    users.add(u);
                }
            }
            JsonArray list = new JsonArray();
            for (JsonObject u : ShopApiHandler.page(users, r.intParam("pageNo", 1), 20)) {
                JsonObject o = relation(store, me, u);
                o.addProperty("logo_thumb", Store.text(u, "logo_thumb"));
                for (String f : new String[]{"follow", "beFollowed", "black", "beBlacked"}) {
                    o.addProperty(f, o.get(f).getAsInt() == 1); // UserInfoSearchModel reads booleans
                }
                list.add(o);
            }
            return Reply.data(list);
        }));

        // UserFootprintsModel list: another user's footprints before "time" (0: the newest), 20 at a time.
        server.route("GET", "api/v45/user/otherTrack", r -> {
            JsonObject other = store.get("users", r.param("otherUserSid"));
            if (other == null) {
                return Reply.error(200, 4003, "用户不存在");
            }
            long before = PostApiHandler.before(r);
            return Reply.data(UserApiHandler.tracks(store, other, -1, before == 0 ? Long.MAX_VALUE : before, 20));
        });

        // ContactsModel: the users named in userSids (a sid or a phone number each, as the phone
        // contacts send them), with the reader's relation to each.
        server.route("GET", "api/v40/user_info/others", r -> {
            JsonObject me = server.user(r);
            JsonArray users = new JsonArray();
            for (String value : r.params("userSids")) {
                for (String sid : value.split(",")) {
                    JsonObject u = store.get("users", sid.trim());
                    u = u != null ? u : store.find("users", "phone", sid.trim());
                    if (u != null && u != me) {
                        JsonObject o = card(u);
                        for (String f : new String[]{"gender", "birthday", "jobtype", "logo", "logo_thumb"}) {
                            if (u.has(f)) {
                                o.add(f, u.get(f));
                            }
                        }
                        o.addProperty("friend_count", friends(store, u).size());
                        o.addProperty("follow_count", store.where("follows", "userSid", Store.text(u, "id")).size());
                        o.addProperty("fan_count", store.where("follows", "followUserSid", Store.text(u, "id")).size());
                        o.addProperty("follow", me != null && follows(store, me, u));
                        o.addProperty("beFollowed", me != null && follows(store, u, me));
                        users.add(o);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return Reply.data(data);
        });

        // UserInfoDialogModel
        server.route("GET", "api/v45/user/card", r -> {
            JsonObject u = store.get("users", r.param("userSid"));
            return u == null ? Reply.error(200, 4003, "用户不存在") : Reply.data(card(u));
        });
    }

    /** The short card of a user: sid, name, avatar, signature, master, pictures. */
    static JsonObject card(JsonObject u) {
        JsonObject c = new JsonObject();
        c.addProperty("userSid", Store.text(u, "id"));
        c.addProperty("name", Store.text(u, "name"));
        c.addProperty("avatar", Store.text(u, "logo_thumb"));
        c.addProperty("signature", Store.text(u, "signature"));
        c.addProperty("master", u.has("master") ? u.get("master").getAsInt() : 0);
        JsonArray img = new JsonArray();
        for (com.google.gson.JsonElement logo : UserApiHandler.logos(u)) {
            img.add(Store.text(logo.getAsJsonObject(), "img"));
        }
        c.add("img", img);
        return c;
    }

    /** FriendsInfoModel: the card plus gender, job and the relation flags as 0/1. */
    static JsonObject relation(Store store, JsonObject me, JsonObject u) {
        JsonObject o = card(u);
        o.addProperty("gender", u.has("gender") ? u.get("gender").getAsInt() : 0);
        o.addProperty("jobtype", u.has("jobtype") ? u.get("jobtype").getAsInt() : 11);
        o.addProperty("follow", follows(store, me, u) ? 1 : 0);
        o.addProperty("beFollowed", follows(store, u, me) ? 1 : 0);
        o.addProperty("black", link(store, "blacklists", "blackUserSid", Store.text(me, "id"), Store.text(u, "id")) != null ? 1 : 0);
        o.addProperty("beBlacked", link(store, "blacklists", "blackUserSid", Store.text(u, "id"), Store.text(me, "id")) != null ? 1 : 0);
        return o;
    }

    /** Puts other on me's black list (once, with the time) and ends the follows both ways. */
    static void block(Store store, JsonObject me, String other) {
        if (link(store, "blacklists", "blackUserSid", Store.text(me, "id"), other) == null) {
            JsonObject b = new JsonObject();
            b.addProperty("userSid", Store.text(me, "id"));
            b.addProperty("blackUserSid", other);
            b.addProperty("time", System.currentTimeMillis() / 1000); // seconds, as the black list reads it
            store.insert("blacklists", b);
        }
        JsonObject f = link(store, "follows", "followUserSid", Store.text(me, "id"), other);
        if (f != null) {
            store.remove("follows", f);
        }
        f = link(store, "follows", "followUserSid", other, Store.text(me, "id"));
        if (f != null) {
            store.remove("follows", f);
        }
    }

    static boolean follows(Store store, JsonObject a, JsonObject b) {
        return link(store, "follows", "followUserSid", Store.text(a, "id"), Store.text(b, "id")) != null;
    }

    static JsonObject link(Store store, String table, String field, String userSid, String other) {
        for (JsonObject row : store.where(table, "userSid", userSid)) {
            if (other != null && other.equals(Store.text(row, field))) {
                return row;
            }
        }
        return null;
    }

    static List<JsonObject> friends(Store store, JsonObject me) {
        List<JsonObject> friends = new ArrayList<>();
        for (JsonObject f : store.where("follows", "userSid", Store.text(me, "id"))) {
            JsonObject other = store.get("users", Store.text(f, "followUserSid"));
            if (other != null && follows(store, other, me)) {
                friends.add(other);
            }
        }
        return friends;
    }
}
