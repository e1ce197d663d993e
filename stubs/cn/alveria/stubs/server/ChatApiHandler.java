/*
 * Registers routes on the ApiServer that read and write its Store. Room messages are kept in
 * "roomMessages": the latest and history routes sort them by their "time" in seconds, and history
 * serves pages of 20 counted from the newest. Only the sender can delete a message. Photo, voice
 * and shared-link chats are saved to "chatMessages" and passed on through ChatRelay. Posts are
 * built by post() from the picture lists that values() splits, and are saved to "posts".
 */
package cn.alveria.stubs.server;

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
    /** The most parts (pgcContentVos[i]) a PGC post is read for. */
    static final int PGC_PARTS = 100;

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
            // and to the room's occupants over chat, a text with its dface:message data
            ChatRelay.room(Store.text(me, "id"), Store.text(m, "shopSid"), r.param("mid"), txt, "0", !"0".equals(Store.text(m, "t")) ? null
                    : "<data content='" + ChatRelay.attr(txt) + "' from_id='" + ChatRelay.attr(Store.text(me, "id")) + "' to_id='" + ChatRelay.attr(Store.text(m, "shopSid"))
                    + "' from_name='" + ChatRelay.attr(Store.text(me, "name")) + "' from_avatar='" + ChatRelay.attr(Store.text(me, "logo_thumb")) + "' master='0'/>");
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

        // One-to-one messages whose media went through the server (photo, voice, shared link):
        // kept in "chatMessages" (from, to, mid, kind, key/seconds/width/height or the share) and
        // handed to the receiver over chat (ChatRelay) in the form PacketMessageConverter reads.
        server.route("POST", "api/v40/chats/photo", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject m = chat(store, Store.text(me, "id"), r.param("to"), null, "photo");
            m.addProperty("key", r.param("key"));
            m.addProperty("width", r.intParam("width", 0));
            m.addProperty("height", r.intParam("height", 0));
            store.insert("chatMessages", m);
            ChatRelay.chat(Store.text(me, "id"), r.param("to"), Store.text(m, "mid"), "[img:" + r.param("key") + "]", "2",
                    "<data fromSid='" + ChatRelay.attr(Store.text(me, "id")) + "' toSid='" + ChatRelay.attr(r.param("to")) + "' from_name='" + ChatRelay.attr(Store.text(me, "name"))
                    + "' avatar='" + ChatRelay.attr(Store.text(me, "logo_thumb")) + "' url='" + ChatRelay.attr(server.url() + "/files/" + r.param("key"))
                    + "' width='" + m.get("width") + "' height='" + m.get("height") + "' master='0'/>");
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v42/sound/callback", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject m = chat(store, Store.text(me, "id"), r.param("toUserSid"), null, "sound");
            m.addProperty("key", r.param("key"));
            m.addProperty("seconds", r.intParam("seconds", 0));
            store.insert("chatMessages", m);
            ChatRelay.chat(Store.text(me, "id"), r.param("toUserSid"), Store.text(m, "mid"), "[sound:" + r.param("key") + "]" + m.get("seconds"), null, null);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v41/xmpp/send_share_chat", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject m = chat(store, Store.text(me, "id"), r.param("toUid"), r.param("mid"), "share");
            m.addProperty("title", r.param("title"));
            m.addProperty("text", r.param("text"));
            m.addProperty("img", r.param("img"));
            m.addProperty("url", r.param("url"));
            store.insert("chatMessages", m);
            // a shared link: mid starting with MIX, the share as Base64 JSON
            JsonObject share = new JsonObject();
            for (String key : new String[]{"title", "text", "img", "url"}) {
                share.add(key, m.get(key));
            }
            ChatRelay.chat(Store.text(me, "id"), r.param("toUid"), Store.text(m, "mid").startsWith("MIX") ? Store.text(m, "mid") : "MIX" + Store.text(m, "mid"),
                    java.util.Base64.getEncoder().encodeToString(share.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8)), null, null);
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

        registerPosts(server);
    }

    /**
     * Registered from register(): posts sent from a room (PostApiHandler's "posts" rows): keys[],
     * width[] and height[] (comma separated or repeated) the uploaded pictures, "topics" the topic
     * names (#name# or comma separated); a PGC post ("pgc": true) has its parts in
     * pgcContentVos[i].type/text/imgUrl.
     */
    static void registerPosts(final ApiServer server) {
        final Store store = server.store;

        // PostSendModel: the new post's sid and topics.
        server.route("POST", "api/v40/posts", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject post = post(store, me, r);
            post.addProperty("content", r.param("content", ""));
            com.google.gson.JsonArray topics = new com.google.gson.JsonArray();
            for (String name : r.param("topics", "").split("[#,]")) {
                JsonObject topic = name.trim().isEmpty() ? null : store.find("topics", "title", name.trim());
                if (topic == null && !name.trim().isEmpty()) {
                    topic = new JsonObject();
                    topic.addProperty("title", name.trim());
                    store.insert("topics", topic);
                }
                if (topic != null) {
                    JsonObject t = new JsonObject();
                    t.addProperty("topicId", Store.text(topic, "id"));
                    t.addProperty("topicName", Store.text(topic, "title"));
                    topics.add(t);
                }
            }
            post.add("topics", topics);
            store.insert("posts", post);
            JsonObject data = new JsonObject();
            data.addProperty("sid", Store.text(post, "id"));
            data.addProperty("empiricalScore", 0);
            data.add("topics", topics);
            return Reply.data(data);
        }));

        // PgcPostModel: the new post's sid.
        server.route("POST", "api/v45/post/pgc/create", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject post = post(store, me, r);
            post.addProperty("pgc", true);
            StringBuilder text = new StringBuilder();
            com.google.gson.JsonArray parts = new com.google.gson.JsonArray();
            for (int i = 0; i < PGC_PARTS; i++) { // the client may skip indexes
                if (r.param("pgcContentVos[" + i + "].type") != null) {
                    JsonObject part = new JsonObject();
                    part.addProperty("type", r.param("pgcContentVos[" + i + "].type"));
                    part.addProperty("text", r.param("pgcContentVos[" + i + "].text"));
                    part.addProperty("imgUrl", r.param("pgcContentVos[" + i + "].imgUrl"));
                    parts.add(part);
                    text.append(r.param("pgcContentVos[" + i + "].text", ""));
                }
            }
            post.addProperty("content", r.param("content", "") + text);
            post.add("pgcContentVos", parts);
            store.insert("posts", post);
            JsonObject data = new JsonObject();
            data.addProperty("sid", Store.text(post, "id"));
            data.addProperty("sid2", Integer.parseInt(Store.text(post, "id")));
            return Reply.data(data);
        }));
    }

    /** A new post of the user at the request's shop (shopSid), with the pictures keys[] / width[] / height[]. */
    static JsonObject post(Store store, JsonObject me, Request r) {
        JsonObject post = new JsonObject();
        JsonObject shop = store.get("shops", r.param("shopSid"));
        post.addProperty("userSid", Store.text(me, "id"));
        post.addProperty("shopSid", shop == null ? null : Store.text(shop, "id"));
        post.addProperty("shopName", Store.text(shop, "name"));
        post.addProperty("mid", r.param("mid"));
        post.addProperty("time", System.currentTimeMillis());
        List<String> keys = values(r, "keys[]");
        List<String> widths = values(r, "width[]");
        List<String> heights = values(r, "height[]");
        com.google.gson.JsonArray imgs = new com.google.gson.JsonArray();
        for (int i = 0; i < keys.size(); i++) {
            JsonObject img = new JsonObject();
            img.addProperty("url", keys.get(i).startsWith("http") ? keys.get(i) : "{server}/files/" + keys.get(i));
            img.addProperty("width", i < widths.size() ? (int) ShopApiHandler.parse(widths.get(i)) : 0);
            img.addProperty("height", i < heights.size() ? (int) ShopApiHandler.parse(heights.get(i)) : 0);
            imgs.add(img);
        }
        post.add("imgs", new com.google.gson.JsonArray());
        post.add("imgs2", imgs);
        post.add("likers", new com.google.gson.JsonArray());
        return post;
    }

    static List<String> values(Request r, String name) {
        List<String> values = new ArrayList<>();
        for (String value : r.params(name)) {
            for (String v : value.split(",")) {
                if (!v.trim().isEmpty()) {
                    values.add(v.trim());
                }
            }
        }
        return values;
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
