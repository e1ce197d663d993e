/*
 * Each route registered here builds its Gson reply from rows of the server's shared Store.
 * Shop-scoped routes go through withShop, which looks up the "shops" row named by the "id"
 * parameter and answers 404 with an empty object when there is none. visitors turns the shop's
 * "checkins" rows into user ids, each kept once in first-seen order, and several routes reuse it
 * for counts and user lists. photos/feeds and checkins/new_shop answer 401 with an empty object
 * when server.user finds no user. Where a route reads the "lat"/"lng" parameters, it orders places
 * by ShopApiHandler.distance from them, and long lists are cut to one page by ShopApiHandler.page.
 */
package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in server side of library.api.Shop (Gen B) for the shop screen: basic data, review data,
 * banners, the photos of the shop's posts, the users who checked in there and the shop's custom
 * menu, the places inside it (shop/subs, rows with its id as "parentSid"); the guangguang page's hot
 * shops and banner (version31/hot, version31/ads from "guangAds"); and Footprints.newShop,
 * which adds a place. Reads the "shops" row (name, addr, tel, lat,
 * lng, sub, notice, per, recommend, hours, headpic, menu), "posts" (shopSid, imgs2) and
 * "checkins" (shopSid, userId). Unknown shop: 404.
 */
public class LibraryShopHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("GET", "shop/basic", r -> withShop(store, r, shop -> {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"name", "addr", "tel", "lat", "lng", "sub", "notice"}) {
                if (shop.has(f)) {
                    o.add(f, shop.get(f));
                }
            }
            o.addProperty("user", String.valueOf(visitors(store, shop).size()));
            return Reply.plain(o);
        }));

        server.route("GET", "shop/dianping", r -> withShop(store, r, shop -> {
            JsonObject o = new JsonObject();
            for (String f : new String[]{"per", "recommend", "hours"}) {
                if (shop.has(f)) {
                    o.add(f, shop.get(f));
                }
            }
            return Reply.plain(o);
        }));

        server.route("GET", "shop/banners", r -> withShop(store, r, shop -> {
            JsonArray a = new JsonArray();
            if (shop.has("headpic")) {
                JsonObject b = new JsonObject();
                b.add("logo", shop.get("headpic"));
                b.add("logo_thumb2", shop.get("headpic"));
                a.add(b);
            }
            return Reply.json(200, a);
        }));

        // The images of the shop's posts, newest post first.
        server.route("GET", "shop/photo_wall_preview", r -> withShop(store, r, shop -> {
            JsonArray photos = new JsonArray();
            java.util.List<JsonObject> posts = store.where("posts", "shopSid", Store.text(shop, "id"));
            java.util.Collections.reverse(posts);
            for (JsonObject post : posts) {
                if (post.has("imgs2")) {
                    for (JsonElement img : post.getAsJsonArray("imgs2")) {
                        photos.add(Store.text(img.getAsJsonObject(), "url"));
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("photos", photos);
            return Reply.plain(o);
        }));

        // UserInfoBasicModel rows of the users who checked in at the shop, one page.
        server.route("GET", "shop/users", r -> withShop(store, r, shop -> {
            JsonObject me = server.user(r);
            JsonArray a = new JsonArray();
            for (String id : ShopApiHandler.page(new java.util.ArrayList<>(visitors(store, shop)), r.intParam("page", 1), r.intParam("pcount", 20))) {
                JsonObject u = store.get("users", id);
                if (u != null) {
                    a.add(LibraryUserHandler.basic(store, me, u));
                }
            }
            return Reply.json(200, a);
        }));

        // ShopSubsModel rows: the places inside the shop (rows whose parentSid is its id), nearest first.
        server.route("GET", "shop/subs", r -> withShop(store, r, shop -> {
            double lat = ShopApiHandler.parse(r.param("lat"));
            double lng = ShopApiHandler.parse(r.param("lng"));
            java.util.List<JsonObject> subs = store.where("shops", "parentSid", Store.text(shop, "id"));
            subs.sort((a, b) -> Double.compare(ShopApiHandler.distance(a, lat, lng), ShopApiHandler.distance(b, lat, lng)));
            JsonArray rows = new JsonArray();
            for (JsonObject sub : subs) {
                JsonObject o = new JsonObject();
                o.addProperty("id", Integer.parseInt(Store.text(sub, "id")));
                o.addProperty("name", Store.text(sub, "name"));
                o.add("type", sub.has("type") ? sub.get("type") : new com.google.gson.JsonPrimitive(0));
                o.add("lat", sub.get("lat"));
                o.add("lng", sub.get("lng"));
                o.addProperty("user", visitors(store, sub).size());
                o.addProperty("coupon", store.where("couponDowns", "shopSid", Store.text(sub, "id")).isEmpty() ? 0 : 1);
                double d = ShopApiHandler.distance(sub, lat, lng);
                o.addProperty("distance", d == Double.MAX_VALUE ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
                rows.add(o);
            }
            return Reply.json(200, rows);
        }));

        // library.api.Footprints.newShop: a new place where the user stands; replies its id.
        server.route("POST", "checkins/new_shop", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return Reply.json(401, new JsonObject());
            }
            String name = r.param("sname", "").trim();
            if (name.isEmpty()) {
                return LoginHandler.fail("名称不能为空");
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("name", name);
            shop.addProperty("type", r.intParam("t", 0));
            shop.addProperty("lat", ShopApiHandler.parse(r.param("lat")));
            shop.addProperty("lng", ShopApiHandler.parse(r.param("lng")));
            for (String f : new String[]{"addr", "tel", "large"}) {
                if (r.param(f) != null) {
                    shop.addProperty(f, r.param(f));
                }
            }
            shop.addProperty("creator", Store.text(me, "id"));
            store.insert("shops", shop);
            JsonObject o = new JsonObject();
            o.addProperty("id", Store.text(shop, "id"));
            return Reply.plain(o);
        });

        server.route("GET", "menu/get", r -> withShop(store, r, shop -> {
            JsonObject o = new JsonObject();
            o.add("button", shop.has("menu") ? shop.get("menu") : new JsonArray());
            return Reply.plain(o);
        }));

        // Version31HotModel (Guangguang): the nearest shops that have visitors, each with its
        // picture, the number of its visitors and their avatars.
        server.route("GET", "version31/hot", r -> {
            JsonArray data = new JsonArray();
            for (JsonObject shop : ShopApiHandler.nearest(store.all("shops"), r, 8)) {
                Set<String> ids = visitors(store, shop);
                if (ids.isEmpty()) {
                    continue;
                }
                JsonArray users = new JsonArray();
                for (String id : ids) {
                    JsonObject u = store.get("users", id);
                    if (u != null) {
                        JsonObject o = new JsonObject();
                        o.addProperty("logo_thumb2", Store.text(u, "logo_thumb"));
                        users.add(o);
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("id", Store.text(shop, "id"));
                d.addProperty("largeimg", Store.text(shop, "headpic"));
                d.addProperty("user", ids.size());
                d.add("users", users);
                data.add(d);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Reply.plain(o);
        });

        // PhotosDetailNewModel (Photos.detailNew): a post as Gen A's photo, with its images and
        // whether the session's user likes it.
        server.route("GET", "photos/detail_new", r -> {
            JsonObject post = store.get("posts", r.param("id"));
            if (post == null) {
                return LoginHandler.fail("照片不存在");
            }
            JsonObject photo = DfaceApiHandler.photo(store, post);
            JsonArray imgs = new JsonArray();
            if (post.has("imgs2")) {
                for (JsonElement i : post.getAsJsonArray("imgs2")) {
                    JsonObject img = new JsonObject();
                    img.add("photo", i.getAsJsonObject().get("url"));
                    img.add("thumb", i.getAsJsonObject().get("url"));
                    imgs.add(img);
                }
            }
            photo.add("imgs", imgs);
            JsonObject me = server.user(r);
            photo.addProperty("has_liked", me != null && post.has("likers")
                    && post.getAsJsonArray("likers").contains(new com.google.gson.JsonPrimitive(Store.text(me, "id"))));
            return Reply.plain(photo);
        });

        // PhotosFeedsModel rows (Photos.feeds, friends' trends): a page ("page" from 1, "pcount")
        // of the posts by the session's user and the users he follows, newest first.
        server.route("GET", "photos/feeds", r -> {
            JsonObject me = server.user(r);
            if (me == null) {
                return Reply.json(401, new JsonObject());
            }
            Set<String> authors = new LinkedHashSet<>();
            authors.add(Store.text(me, "id"));
            for (JsonObject f : store.where("follows", "userSid", Store.text(me, "id"))) {
                authors.add(Store.text(f, "followUserSid"));
            }
            java.util.List<JsonObject> posts = new java.util.ArrayList<>();
            for (JsonObject post : store.all("posts")) {
                if (authors.contains(Store.text(post, "userSid"))) {
                    posts.add(post);
                }
            }
            posts.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
            JsonArray feeds = new JsonArray();
            for (JsonObject post : ShopApiHandler.page(posts, r.intParam("page", 1), r.intParam("pcount", 20))) {
                JsonObject photo = DfaceApiHandler.photo(store, post);
                JsonArray like = new JsonArray();
                for (JsonElement l : photo.getAsJsonArray("like")) {
                    like.add(Store.text(store.get("users", Store.text(l.getAsJsonObject(), "id")), "logo_thumb"));
                }
                photo.add("like", like);
                photo.addProperty("like_size", like.size());
                photo.addProperty("comment_size", photo.getAsJsonArray("comment").size());
                photo.remove("comment");
                JsonArray imgs = new JsonArray();
                JsonArray urls = new JsonArray();
                if (post.has("imgs2")) {
                    for (JsonElement i : post.getAsJsonArray("imgs2")) {
                        JsonObject img = new JsonObject();
                        img.add("photo", i.getAsJsonObject().get("url"));
                        img.add("thumb", i.getAsJsonObject().get("url"));
                        imgs.add(img);
                        urls.add(i.getAsJsonObject().get("url"));
                    }
                }
                photo.add("imgs", imgs);
                photo.add("photos", urls);
                photo.add("thumb2s", urls);
                photo.addProperty("has_liked", post.has("likers")
                        && post.getAsJsonArray("likers").contains(new com.google.gson.JsonPrimitive(Store.text(me, "id"))));
                feeds.add(photo);
            }
            return Reply.json(200, feeds);
        });

        // Version31AdsModel rows (Guangguang banner): the "guangAds" rows as image and link.
        server.route("GET", "version31/ads", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject ad : store.all("guangAds")) {
                JsonObject o = new JsonObject();
                o.addProperty("img", Store.text(ad, "pic"));
                o.addProperty("url", Store.text(ad, "url"));
                a.add(o);
            }
            return Reply.json(200, a);
        });
    }

    /** Ids of the users who checked in at the shop, in the order of their first visit. */
    static Set<String> visitors(Store store, JsonObject shop) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject c : store.where("checkins", "shopSid", Store.text(shop, "id"))) {
            ids.add(Store.text(c, "userId"));
        }
        return ids;
    }

    interface ShopRoute {
        Reply handle(JsonObject shop) throws Exception;
    }

    static Reply withShop(Store store, Request r, ShopRoute route) throws Exception {
        JsonObject shop = store.get("shops", r.param("id"));
        return shop == null ? Reply.json(404, new JsonObject()) : route.handle(shop);
    }
}
