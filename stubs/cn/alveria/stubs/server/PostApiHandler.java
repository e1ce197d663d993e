/*
 * Registers the post, like, comment, report and topic routes on the ApiServer, reading and
 * changing rows of its Store and answering through Reply envelopes. List routes share three steps:
 * filter the rows (by the "time" anchor from before, and by followed users, collected shops, topic
 * or shop), sort them with newestFirst, then cut one page of PAGE rows with ShopApiHandler.page.
 * before turns a positive anchor below 100000000000 from seconds into ms, so 1700000000 becomes
 * 1700000000000. Likes live in each post's own "likers" array, which like edits and shape reads,
 * so a post handed out by shape always shows the like state as of that call. shape answers with a
 * deep copy rather than the stored row, adding the author, liked flag, likers and comments, so
 * changes to a reply never touch the Store.
 */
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
 * "postReports". Replies add sid, liked, likerCount, liker, commentCount and comments. Posts name
 * their topics ("topics" [{topicId, topicName}]; table "topics" {id, title, desc, img, readCount})
 * and may be a shop's own ("bgc": true).
 */
public class PostApiHandler {
    static final int PAGE = 20;

    static void register(final ApiServer server) {
        final Store store = server.store;

        // Posts older than "time" (0 = newest), newest first, from users the reader follows
        // and the reader's own; with no follows, everyone's.
        server.route("GET", "api/v40/posts/feed", r -> UserApiHandler.signedIn(server, r, me -> {
            long before = before(r);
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
            JsonObject shaped = shape(store, post, server.user(r));
            if (r.param("userSid") != null) { // Gen B (library.api.Shop.postsShow) reads "time" as int seconds
                shaped.addProperty("time", time(shaped) / 1000);
                for (JsonElement c : shaped.getAsJsonArray("comments")) {
                    c.getAsJsonObject().addProperty("time", time(c.getAsJsonObject()) / 1000);
                }
            }
            data.add("post", shaped);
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

        // TopicsShowModel: a topic ("topics" {id, title, desc, img, readCount}) and a page of its
        // posts (posts whose "topics" name it, in the shop when shopSid is given): isHot=1 most
        // liked first, else newest first. Each read counts.
        server.route("GET", "v33/topics/show", r -> {
            JsonObject topic = store.get("topics", r.param("topicSid", ""));
            if (topic == null) {
                return Reply.error(200, 4003, "话题不存在");
            }
            topic.addProperty("readCount", (topic.has("readCount") ? topic.get("readCount").getAsInt() : 0) + 1);
            String shopSid = r.param("shopSid", "");
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : newestFirst(topicPosts(store, Store.text(topic, "id")))) {
                if (shopSid.isEmpty() || shopSid.equals(Store.text(p, "shopSid"))) {
                    posts.add(p);
                }
            }
            if ("1".equals(r.param("isHot", "0"))) {
                Collections.sort(posts, (a, b) -> Integer.compare(likers(b).size(), likers(a).size()));
            }
            JsonObject t = topicOf(store, topic);
            t.addProperty("titleIsShow", 1);
            t.addProperty("descIsShow", 1);
            t.addProperty("operator", false);
            JsonObject data = new JsonObject();
            data.add("topic", t);
            data.add("posts", shaped(store, ShopApiHandler.page(posts, r.intParam("pageNo", 1), PAGE), server.user(r)));
            return Reply.data(data);
        });

        // TopicsSearchModel: topics whose title holds "title" (all when empty), most posts first.
        server.route("GET", "api/v40/topics/search", r -> {
            String title = r.param("title", "").replace("#", "");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject topic : store.all("topics")) {
                String t = Store.text(topic, "title");
                if (t != null && t.contains(title)) {
                    found.add(topicOf(store, topic));
                }
            }
            Collections.sort(found, (a, b) -> Integer.compare(b.get("postCount").getAsInt(), a.get("postCount").getAsInt()));
            JsonObject data = new JsonObject();
            data.add("topics", Store.array(found));
            return Reply.data(data);
        });

        // List<PostModel>: posts older than "time" (0 = newest) from the shops the reader
        // collected ("collections" {userSid, shopSid}); with none collected, from every shop.
        server.route("GET", "api/v41/user/bgcs", r -> UserApiHandler.signedIn(server, r, me -> {
            long before = before(r);
            List<String> shops = new ArrayList<>();
            for (JsonObject c : store.where("collections", "userSid", Store.text(me, "id"))) {
                shops.add(Store.text(c, "shopSid"));
            }
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : newestFirst(store.all("posts"))) {
                String shop = Store.text(p, "shopSid");
                if ((before == 0 || time(p) < before) && shop != null && (shops.isEmpty() || shops.contains(shop))) {
                    posts.add(p);
                }
            }
            return Reply.data(shaped(store, ShopApiHandler.page(posts, r.intParam("pageNo", 1), PAGE), me));
        }));

        // A topic reported at a shop (the topic screen's "举报话题"): "topicReports" {userSid,
        // shopSid, topicSid}.
        server.route("GET", "v33/topic/reported", r -> {
            if (store.get("topics", r.param("topicSid", "")) == null) {
                return Reply.error(200, 4003, "话题不存在");
            }
            JsonObject report = new JsonObject();
            report.addProperty("userSid", Store.text(server.user(r), "id"));
            report.addProperty("shopSid", r.param("shopSid", ""));
            report.addProperty("topicSid", r.param("topicSid", ""));
            store.insert("topicReports", report);
            return Reply.data(JsonNull.INSTANCE);
        });

        // A post shared (channel, from): the post's "shareCount" grows by one.
        server.route("POST", "api/v40/posts/share_callback", r -> {
            JsonObject post = store.get("posts", r.param("postSid", ""));
            if (post == null) {
                return Reply.error(200, 4003, "帖子已删除");
            }
            post.addProperty("shareCount", (post.has("shareCount") ? post.get("shareCount").getAsInt() : 0) + 1);
            return Reply.data(JsonNull.INSTANCE);
        });

        // SiteUgcInfoModel / SiteRecommendPostInfoModel: a shop's posts, newest first; the users'
        // ("ugc") or the shop's own ("shopBgcs": posts marked "bgc": true).
        server.route("GET", "api/v452/site/ugc", r -> {
            JsonObject data = new JsonObject();
            data.add("ugc", shaped(store, shopPosts(store, r.param("shopSid", ""), false), server.user(r)));
            return Reply.data(data);
        });
        server.route("GET", "api/v452/site/bgc", r -> {
            List<JsonObject> posts = shopPosts(store, r.param("shopSid", ""), true);
            JsonObject data = new JsonObject();
            data.add("shopBgcs", shaped(store, ShopApiHandler.page(posts, 1, PAGE), server.user(r)));
            data.addProperty("haveMore", posts.size() > PAGE);
            return Reply.data(data);
        });
    }

    static List<JsonObject> shopPosts(Store store, String shopSid, boolean bgc) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : newestFirst(store.where("posts", "shopSid", shopSid))) {
            if (bgc == (p.has("bgc") && p.get("bgc").getAsBoolean())) {
                posts.add(p);
            }
        }
        return posts;
    }

    /** The "time" anchor in ms: the lists send seconds (ListSource), older callers ms; 0 = none. */
    static long before(Request r) {
        long time = Long.parseLong(r.param("time", "0"));
        return time > 0 && time < 100000000000L ? time * 1000 : time;
    }

    /** The topics (as topicOf) named by posts at the shop, or every topic when shopSid is empty. */
    static List<JsonObject> shopTopics(Store store, String shopSid) {
        List<JsonObject> topics = new ArrayList<>();
        for (JsonObject topic : store.all("topics")) {
            boolean inShop = shopSid.isEmpty();
            for (JsonObject p : topicPosts(store, Store.text(topic, "id"))) {
                inShop |= shopSid.equals(Store.text(p, "shopSid"));
            }
            if (inShop) {
                topics.add(topicOf(store, topic));
            }
        }
        return topics;
    }

    static List<JsonObject> topicPosts(Store store, String topicSid) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonObject p : store.all("posts")) {
            if (p.has("topics")) {
                for (JsonElement t : p.getAsJsonArray("topics")) {
                    if (topicSid.equals(Store.text(t.getAsJsonObject(), "topicId"))) {
                        posts.add(p);
                        break;
                    }
                }
            }
        }
        return posts;
    }

    /** The topic as TopicsShowModel.TopicEntity and TopicsSearchModel.TopicsBean read it. */
    static JsonObject topicOf(Store store, JsonObject topic) {
        JsonObject t = new JsonObject();
        t.addProperty("sid", Integer.parseInt(Store.text(topic, "id")));
        t.addProperty("title", Store.text(topic, "title"));
        t.addProperty("desc", Store.text(topic, "desc"));
        t.addProperty("img", Store.text(topic, "img"));
        t.addProperty("postCount", topicPosts(store, Store.text(topic, "id")).size());
        t.addProperty("readCount", topic.has("readCount") ? topic.get("readCount").getAsInt() : 0);
        return t;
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
