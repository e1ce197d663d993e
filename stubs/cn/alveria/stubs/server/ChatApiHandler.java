package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server side of data.remote.api.service.ChatApi: group room messages (latest, history,
 * send, delete, shared links), one-to-one photo, voice and shared-link messages, upload tokens,
 * photo posts at a shop. Table "roomMessages": rows in the shape of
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

        // A photo post at a shop (the photos already uploaded under "keys[]", with "width[]" and
        // "height[]", each comma separated): a "posts" row (see PostApiHandler) whose topics are
        // the "topics" titles (#title#, comma separated), new titles becoming topics. PostSendModel.
        server.route("POST", "api/v40/posts", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject shop = store.get("shops", r.param("shopSid", ""));
            String[] keys = r.param("keys[]", "").split(",");
            if (shop == null || keys[0].isEmpty()) {
                return Reply.error(200, 4003, shop == null ? "地点不存在" : "请至少选择1张照片");
            }
            String[] widths = r.param("width[]", "").split(",");
            String[] heights = r.param("height[]", "").split(",");
            JsonArray imgs = new JsonArray();
            for (int i = 0; i < keys.length; i++) {
                JsonObject img = new JsonObject();
                img.addProperty("url", "{server}/files/" + keys[i]);
                img.addProperty("width", i < widths.length && !widths[i].isEmpty() ? Integer.parseInt(widths[i]) : 0);
                img.addProperty("height", i < heights.length && !heights[i].isEmpty() ? Integer.parseInt(heights[i]) : 0);
                imgs.add(img);
            }
            JsonArray topics = new JsonArray();
            for (String title : r.param("topics", "").replace("#", "").split(",")) {
                if (!title.trim().isEmpty()) {
                    JsonObject topic = store.find("topics", "title", title.trim());
                    if (topic == null) {
                        topic = new JsonObject();
                        topic.addProperty("title", title.trim());
                        store.insert("topics", topic);
                    }
                    JsonObject named = new JsonObject();
                    named.addProperty("topicId", Store.text(topic, "id"));
                    named.addProperty("topicName", Store.text(topic, "title"));
                    topics.add(named);
                }
            }
            JsonObject post = new JsonObject();
            post.addProperty("userSid", Store.text(me, "id"));
            post.addProperty("shopSid", Store.text(shop, "id"));
            post.addProperty("shopName", Store.text(shop, "name"));
            post.addProperty("mid", r.param("mid"));
            post.addProperty("content", r.param("content", ""));
            post.add("topics", topics);
            post.add("imgs", new JsonArray());
            post.add("imgs2", imgs);
            post.add("likers", new JsonArray());
            post.addProperty("time", System.currentTimeMillis());
            store.insert("posts", post);
            JsonObject data = new JsonObject();
            data.addProperty("sid", Store.text(post, "id"));
            data.addProperty("empiricalScore", 0);
            data.add("topics", topics);
            return Reply.data(data);
        }));

        // One-to-one messages whose media went through the server (photo, voice, shared link):
        // kept in "chatMessages" (from, to, mid, kind, key/seconds/width/height or the share).
        server.route("POST", "api/v40/chats/photo", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject m = chat(store, Store.text(me, "id"), r.param("to"), null, "photo");
            m.addProperty("key", r.param("key"));
            m.addProperty("width", r.intParam("width", 0));
            m.addProperty("height", r.intParam("height", 0));
            store.insert("chatMessages", m);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v42/sound/callback", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject m = chat(store, Store.text(me, "id"), r.param("toUserSid"), null, "sound");
            m.addProperty("key", r.param("key"));
            m.addProperty("seconds", r.intParam("seconds", 0));
            store.insert("chatMessages", m);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v41/xmpp/send_share_chat", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject m = chat(store, Store.text(me, "id"), r.param("toUid"), r.param("mid"), "share");
            m.addProperty("title", r.param("title"));
            m.addProperty("text", r.param("text"));
            m.addProperty("img", r.param("img"));
            m.addProperty("url", r.param("url"));
            store.insert("chatMessages", m);
            return Reply.data(JsonNull.INSTANCE);
        }));

        // A shared link in a room: a room message whose mid starts with MIX and whose content is
        // the share as Base64 JSON (what GroupMessageConverter reads back).
        server.route("POST", "api/v41/xmpp/send_share_gchat", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject share = new JsonObject();
            share.addProperty("title", r.param("title"));
            share.addProperty("text", r.param("text"));
            share.addProperty("img", r.param("img"));
            share.addProperty("url", r.param("url"));
            JsonObject extense = new JsonObject();
            extense.addProperty("couponNum", r.param("xmppExtenseMap[couponNum]"));
            extense.addProperty("couponType", r.param("xmppExtenseMap[couponType]"));
            extense.addProperty("shareType", r.param("xmppExtenseMap[shareType]"));
            String mid = r.param("mid");
            JsonObject m = new JsonObject();
            m.addProperty("sid", Integer.parseInt(store.newId()));
            m.addProperty("shopSid", Integer.parseInt(r.param("shopSid", "0")));
            m.addProperty("mid", mid != null && mid.startsWith("MIX") ? mid : "MIX" + store.newId());
            m.addProperty("content", java.util.Base64.getEncoder().encodeToString(share.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)));
            m.addProperty("t", "0");
            m.add("xmppExtenseMap", extense);
            m.addProperty("userSid", Store.text(me, "id"));
            m.addProperty("userName", Store.text(me, "name"));
            m.addProperty("avatar", Store.text(me, "logo_thumb"));
            m.addProperty("time", System.currentTimeMillis() / 1000);
            store.insert("roomMessages", m);
            return Reply.data(JsonNull.INSTANCE);
        }));
    }

    static JsonObject chat(Store store, String from, String to, String mid, String kind) {
        JsonObject m = new JsonObject();
        m.addProperty("from", from);
        m.addProperty("to", to);
        m.addProperty("mid", mid != null ? mid : store.newId());
        m.addProperty("kind", kind);
        m.addProperty("time", System.currentTimeMillis() / 1000);
        return m;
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
