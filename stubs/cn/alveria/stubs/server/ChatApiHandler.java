package cn.alveria.stubs.server;

import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server side of data.remote.api.service.ChatApi: group room messages (latest, history,
 * send, delete) and upload tokens. Table "roomMessages": rows in the shape of
 * data.entity.chat.GroupMsgModel ("sid", "shopSid", "mid", "content", "userSid", "userName",
 * "avatar", "time" in seconds, "t" the type, ...).
 */
public class ChatApiHandler {
    static final int PAGE = 20;

    static void register(final ApiServer server) {
        final Store store = server.store;

        // Messages of the room newer than "time" (s), oldest first.
        server.route("GET", "api/v40/rooms/latest", r -> {
            long after = Long.parseLong(r.param("time", "0"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : room(store, r.param("shopSid"))) {
                if (seconds(m) > after) {
                    found.add(m);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("vetag", String.valueOf(found.isEmpty() ? after : seconds(found.get(found.size() - 1))));
            data.add("gchats", Store.array(found));
            return Reply.data(data);
        });

        // Messages older than "time" (s; 0 = now), newest page first, each page oldest first.
        server.route("GET", "api/v40/rooms/history", r -> {
            long before = Long.parseLong(r.param("time", "0"));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject m : room(store, r.param("shopSid"))) {
                if (before == 0 || seconds(m) < before) {
                    found.add(m);
                }
            }
            Collections.reverse(found);
            List<JsonObject> page = new ArrayList<>(ShopApiHandler.page(found, r.intParam("pageNo", 1), PAGE));
            Collections.reverse(page);
            JsonObject data = new JsonObject();
            data.add("gchats", Store.array(page));
            return Reply.data(data);
        });

        server.route("POST", "api/v40/rooms/send_msg", r -> UserApiHandler.signedIn(server, r, me -> {
            String txt = r.param("txt");
            if (txt == null || txt.isEmpty()) {
                return Reply.error(200, 4003, "消息不能为空");
            }
            JsonObject m = new JsonObject();
            m.addProperty("sid", Integer.parseInt(store.newId()));
            m.addProperty("shopSid", r.intParam("room", 0));
            m.addProperty("mid", r.param("mid"));
            m.addProperty("content", txt);
            m.addProperty("t", r.param("type", "0"));
            m.addProperty("userSid", Store.text(me, "id"));
            m.addProperty("userName", Store.text(me, "name"));
            m.addProperty("avatar", Store.text(me, "logo_thumb"));
            m.addProperty("time", System.currentTimeMillis() / 1000);
            store.insert("roomMessages", m);
            return Reply.data(JsonNull.INSTANCE);
        }));

        // Only the sender may delete a message.
        server.route("POST", "api/v40/rooms/delete", r -> UserApiHandler.signedIn(server, r, me -> {
            for (JsonObject m : store.where("roomMessages", "mid", r.param("mid"))) {
                if (Store.text(me, "id").equals(Store.text(m, "userSid"))) {
                    store.remove("roomMessages", m);
                    return Reply.data(JsonNull.INSTANCE);
                }
            }
            return Reply.error(200, 4003, "不能删除该消息");
        }));

        server.route("GET", "api/v42/sound/uptoken", r -> UserApiHandler.signedIn(server, r, me -> Reply.data(UploadHandler.issueToken(server, me))));
    }

    static List<JsonObject> room(Store store, String shopSid) {
        List<JsonObject> msgs = store.where("roomMessages", "shopSid", shopSid);
        Collections.sort(msgs, (a, b) -> Long.compare(seconds(a), seconds(b)));
        return msgs;
    }

    static long seconds(JsonObject m) {
        return m.has("time") ? m.get("time").getAsLong() : 0;
    }
}
