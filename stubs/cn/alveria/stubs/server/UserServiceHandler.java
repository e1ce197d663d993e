package cn.alveria.stubs.server;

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
            data.addProperty("fan_count", store.where("follows", "followUserSid", Store.text(other, "id")).size());
            data.addProperty("follow_count", store.where("follows", "userSid", Store.text(other, "id")).size());
            data.addProperty("friend", me != null && follows(store, me, other) && follows(store, other, me));
            data.addProperty("followed", me != null && follows(store, me, other));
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
            if (link(store, "blacklists", "blackUserSid", Store.text(me, "id"), other) == null) {
                JsonObject b = new JsonObject();
                b.addProperty("userSid", Store.text(me, "id"));
                b.addProperty("blackUserSid", other);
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
            return Reply.data(JsonNull.INSTANCE);
        }));

        // FriendCountModel: follows, fans and friends (mutual follows) of the signed-in user.
        server.route("GET", "api/v41/user/friendCount", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject data = new JsonObject();
            data.addProperty("followCount", store.where("follows", "userSid", Store.text(me, "id")).size());
            data.addProperty("fanCount", store.where("follows", "followUserSid", Store.text(me, "id")).size());
            data.addProperty("friendCount", friends(store, me).size());
            return Reply.data(data);
        }));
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
