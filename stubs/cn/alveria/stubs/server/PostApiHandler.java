package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server side of data.remote.api.service.PostApi: the post feed, a post, likes,
 * comments, deletion, reports, likers. Table "posts": rows in the shape of
 * data.entity.post.PostModel ("id" is the post's sid; "userSid", "shopSid", "content", "imgs",
 * "time", ...) plus "likers": [userSid]; "comments" {postSid, userSid, content, replySid, time};
 * "postReports". Replies add sid, liked, likerCount, liker, commentCount and comments.
 */
public class PostApiHandler {
    static final int PAGE = 20;

    static void register(final ApiServer server) {
        final Store store = server.store;

        // Posts older than "time" (ms; 0 = newest), newest first, from users the reader follows
        // and the reader's own; with no follows, everyone's.
        server.route("GET", "api/v40/posts/feed", r -> UserApiHandler.signedIn(server, r, me -> {
            long before = Long.parseLong(r.param("time", "0"));
            List<String> authors = new ArrayList<>();
            authors.add(Store.text(me, "id"));
            for (JsonObject f : store.where("follows", "userSid", Store.text(me, "id"))) {
                authors.add(Store.text(f, "followUserSid"));
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : newestFirst(store.all("posts"))) {
                if ((before == 0 || time(p) < before) && (authors.size() == 1 || authors.contains(Store.text(p, "userSid")))) {
                    posts.add(p);
                }
            }
            JsonObject data = new JsonObject();
            data.add("posts", shaped(store, ShopApiHandler.page(posts, r.intParam("pageNo", 1), PAGE), me));
            return Reply.data(data);
        }));

        server.route("GET", "v33/posts/show", r -> {
            JsonObject post = store.get("posts", r.param("postSid"));
            if (post == null) {
                return Reply.error(200, 4003, "帖子已删除");
            }
            JsonObject data = new JsonObject();
            data.add("post", shape(store, post, server.user(r)));
            return Reply.data(data);
        });

        server.route("POST", "v33/posts/like", r -> UserApiHandler.signedIn(server, r, me -> like(store, r, me, true)));
        server.route("POST", "v33/posts/dislike", r -> UserApiHandler.signedIn(server, r, me -> like(store, r, me, false)));

        server.route("POST", "v33/posts/comment", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject post = store.get("posts", r.param("postSid"));
            String content = r.param("content");
            if (post == null || content == null || content.trim().isEmpty()) {
                return Reply.error(200, 4003, post == null ? "帖子已删除" : "评论不能为空");
            }
            JsonObject c = new JsonObject();
            c.addProperty("postSid", Store.text(post, "id"));
            c.addProperty("userSid", Store.text(me, "id"));
            c.addProperty("userName", Store.text(me, "name"));
            c.addProperty("content", content);
            c.addProperty("replySid", r.param("replySid"));
            c.addProperty("time", System.currentTimeMillis());
            store.insert("comments", c);
            return Reply.data(JsonNull.INSTANCE);
        }));

        // Only the comment's writer or the post's writer may delete a comment.
        server.route("POST", "v33/posts/delcomment", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject c = store.get("comments", r.param("commentSid"));
            JsonObject post = c == null ? null : store.get("posts", Store.text(c, "postSid"));
            String id = Store.text(me, "id");
            if (c == null || !(id.equals(Store.text(c, "userSid")) || (post != null && id.equals(Store.text(post, "userSid"))))) {
                return Reply.error(200, 4003, "不能删除该评论");
            }
            store.remove("comments", c);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "v33/posts/delete", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject post = store.get("posts", r.param("postSid"));
            if (post == null || !Store.text(me, "id").equals(Store.text(post, "userSid"))) {
                return Reply.error(200, 4003, "不能删除该帖子");
            }
            store.remove("posts", post);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v40/post/report", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject report = new JsonObject();
            report.addProperty("userSid", Store.text(me, "id"));
            report.addProperty("postSid", r.param("postSid"));
            report.addProperty("kind", r.param("kind"));
            store.insert("postReports", report);
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("GET", "v33/posts/likers", r -> {
            JsonObject post = store.get("posts", r.param("postSid"));
            JsonArray users = new JsonArray();
            for (JsonElement sid : likers(post)) {
                JsonObject u = store.get("users", sid.getAsString());
                if (u != null) {
                    JsonObject liker = new JsonObject();
                    liker.addProperty("userSid", Store.text(u, "id"));
                    liker.addProperty("name", Store.text(u, "name"));
                    liker.addProperty("avatar", Store.text(u, "logo_thumb"));
                    liker.addProperty("signature", Store.text(u, "signature"));
                    users.add(liker);
                }
            }
            JsonObject data = new JsonObject();
            data.add("users", users);
            return Reply.data(data);
        });

        server.route("GET", "v33/posts/uptoken", r -> UserApiHandler.signedIn(server, r, me -> Reply.data(UploadHandler.issueToken(server, me))));
    }

    static Reply like(Store store, Request r, JsonObject me, boolean like) {
        JsonObject post = store.get("posts", r.param("postSid"));
        if (post == null) {
            return Reply.error(200, 4003, "帖子已删除");
        }
        JsonArray likers = likers(post);
        JsonElement sid = new com.google.gson.JsonPrimitive(Store.text(me, "id"));
        if (like && !likers.contains(sid)) {
            likers.add(sid);
        } else if (!like) {
            likers.remove(sid);
        }
        post.add("likers", likers);
        return Reply.data(JsonNull.INSTANCE);
    }

    static JsonArray likers(JsonObject post) {
        return post != null && post.has("likers") ? post.getAsJsonArray("likers") : new JsonArray();
    }

    static long time(JsonObject row) {
        return row.has("time") ? row.get("time").getAsLong() : 0;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> Long.compare(time(b), time(a)));
        return sorted;
    }

    static JsonArray shaped(Store store, List<JsonObject> posts, JsonObject reader) {
        JsonArray a = new JsonArray();
        for (JsonObject p : posts) {
            a.add(shape(store, p, reader));
        }
        return a;
    }

    /** The post as PostModel reads it, for this reader. */
    static JsonObject shape(Store store, JsonObject post, JsonObject reader) {
        JsonObject p = post.deepCopy();
        p.remove("likers");
        p.addProperty("sid", Store.text(post, "id"));
        JsonObject author = store.get("users", Store.text(post, "userSid"));
        if (author != null) {
            p.addProperty("userName", Store.text(author, "name"));
            p.addProperty("avatar", Store.text(author, "logo_thumb"));
        }
        JsonArray likers = likers(post);
        p.addProperty("liked", reader != null && likers.contains(new com.google.gson.JsonPrimitive(Store.text(reader, "id"))));
        p.addProperty("likerCount", likers.size());
        JsonArray liker = new JsonArray();
        for (JsonElement sid : likers) {
            JsonObject u = store.get("users", sid.getAsString());
            if (u != null) {
                JsonObject l = new JsonObject();
                l.addProperty("userSid", Store.text(u, "id"));
                l.addProperty("avatar", Store.text(u, "logo_thumb"));
                liker.add(l);
            }
        }
        p.add("liker", liker);
        JsonArray comments = new JsonArray();
        for (JsonObject c : store.where("comments", "postSid", Store.text(post, "id"))) {
            JsonObject shaped = c.deepCopy();
            shaped.addProperty("sid", Store.text(c, "id"));
            comments.add(shaped);
        }
        p.addProperty("commentCount", comments.size());
        p.add("comments", comments);
        return p;
    }
}
