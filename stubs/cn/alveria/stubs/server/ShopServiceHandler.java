package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in server side of data.remote.api.service.ShopService: check-ins, shop creation, shop
 * collections, shop basics, adverts (boot ad), the guangguang feed. Tables: "shops" (see
 * ShopApiHandler), "checkins" {userId, shopSid, lat, lng, time}, "collections" {userSid, shopSid},
 * "ads" {type, startOn, endOn, imgUrl, linkUrl, show}, "modules" {id, encoding, title, img2,
 * desc, postSids}: the guangguang feed of a city as the editors put it together.
 */
public class ShopServiceHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        server.route("POST", "api/v40/checkins/create", r -> UserApiHandler.signedIn(server, r, user -> {
            JsonObject shop = store.get("shops", r.param("shopSid"));
            if (shop == null) {
                return Reply.error(200, 4003, "地点不存在");
            }
            JsonObject checkin = new JsonObject();
            checkin.addProperty("userId", Store.text(user, "id"));
            checkin.addProperty("shopSid", Store.text(shop, "id"));
            checkin.addProperty("lat", ShopApiHandler.parse(r.param("lat")));
            checkin.addProperty("lng", ShopApiHandler.parse(r.param("lng")));
            checkin.addProperty("time", System.currentTimeMillis());
            store.insert("checkins", checkin);
            JsonObject data = new JsonObject();
            data.addProperty("id", Store.text(checkin, "id"));
            data.addProperty("shopSid", Store.text(shop, "id"));
            data.addProperty("shopName", Store.text(shop, "name"));
            return Reply.data(data);
        }));

        server.route("POST", "api/v40/shops/create", r -> UserApiHandler.signedIn(server, r, user -> {
            String name = r.param("name");
            if (name == null || name.trim().isEmpty()) {
                return Reply.error(200, 4003, "名称不能为空");
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("name", name);
            shop.addProperty("type", r.intParam("type", 0));
            shop.addProperty("large", r.param("large"));
            shop.addProperty("tel", r.param("tel"));
            shop.addProperty("address", r.param("address"));
            shop.addProperty("lat", ShopApiHandler.parse(r.param("latitude")));
            shop.addProperty("lng", ShopApiHandler.parse(r.param("longitude")));
            shop.addProperty("creator", Store.text(user, "id"));
            store.insert("shops", shop);
            JsonObject data = new JsonObject();
            data.addProperty("shopSid", Store.text(shop, "id"));
            data.addProperty("name", name);
            return Reply.data(data);
        }));

        server.route("POST", "api/v35/wifi_log", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("shop_sid", r.param("shop_sid"));
            log.addProperty("ssid", r.param("ssid"));
            log.addProperty("bssid", r.param("bssid"));
            store.insert("wifiLogs", log);
            return Reply.data(JsonNull.INSTANCE);
        });

        server.route("POST", "api/v40/collections/shops", r -> UserApiHandler.signedIn(server, r, user -> {
            String shopSid = r.param("shopSid");
            if (store.get("shops", shopSid) == null) {
                return Reply.error(200, 4003, "地点不存在");
            }
            if (collection(store, Store.text(user, "id"), shopSid) == null) {
                JsonObject c = new JsonObject();
                c.addProperty("userSid", Store.text(user, "id"));
                c.addProperty("shopSid", shopSid);
                store.insert("collections", c);
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        server.route("POST", "api/v40/collections/shops/delete", r -> UserApiHandler.signedIn(server, r, user -> {
            JsonObject c = collection(store, Store.text(user, "id"), r.param("shopSid"));
            if (c != null) {
                store.remove("collections", c);
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        // MyCollectionsModel: {"shops": [shop rows], "count"} of the user, 20 a page.
        server.route("GET", "api/v40/collections/shops", r -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject c : store.where("collections", "userSid", r.param("userSid"))) {
                JsonObject shop = store.get("shops", Store.text(c, "shopSid"));
                if (shop != null) {
                    shops.add(shop);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", shops.size());
            data.add("shops", Store.array(ShopApiHandler.page(shops, r.intParam("pageNo", 1), 20)));
            return Reply.data(data);
        });

        server.route("GET", "api/v40/shops/basic", r -> {
            JsonObject shop = store.get("shops", r.param("shopSid"));
            if (shop == null) {
                return Reply.error(200, 4003, "地点不存在");
            }
            JsonObject data = shop.deepCopy();
            JsonObject user = server.user(r);
            data.addProperty("collected", user != null && collection(store, Store.text(user, "id"), Store.text(shop, "id")) != null);
            data.addProperty("checkinCount", store.where("checkins", "shopSid", Store.text(shop, "id")).size());
            return Reply.data(data);
        });

        // The advert of the type in force now (startOn <= now < endOn, ms; open ends allowed), newest first.
        server.route("GET", "api/v41/ad/show", r -> {
            long now = System.currentTimeMillis();
            JsonObject found = null;
            for (JsonObject ad : store.where("ads", "type", r.param("type"))) {
                boolean started = !ad.has("startOn") || ad.get("startOn").getAsLong() <= now;
                boolean ended = ad.has("endOn") && ad.get("endOn").getAsLong() <= now;
                if (started && !ended) {
                    found = ad;
                }
            }
            return Reply.data(found == null ? JsonNull.INSTANCE : found);
        });

        // GuangGuangModel: the modules of the city (encoding; modules without one show everywhere),
        // each with its posts shaped for the reader.
        server.route("GET", "api/v45/topic/posts", r -> {
            String encoding = r.param("encoding", "");
            JsonObject reader = server.user(r);
            JsonArray objects = new JsonArray();
            for (JsonObject module : store.all("modules")) {
                String city = Store.text(module, "encoding");
                if (city != null && !city.isEmpty() && !city.equals(encoding)) {
                    continue;
                }
                JsonObject o = module.deepCopy();
                o.remove("postSids");
                o.remove("encoding");
                o.addProperty("sid", Integer.parseInt(Store.text(module, "id")));
                List<JsonObject> posts = new ArrayList<>();
                if (module.has("postSids")) {
                    for (com.google.gson.JsonElement sid : module.getAsJsonArray("postSids")) {
                        JsonObject post = store.get("posts", sid.getAsString());
                        if (post != null) {
                            posts.add(post);
                        }
                    }
                }
                o.add("posts", PostApiHandler.shaped(store, posts, reader));
                objects.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("objects", objects);
            return Reply.data(data);
        });

        // GuangRecommendDetailModel: a theme ("themes" {id, backgroundImg, name, nameIsShow, desc,
        // shopSids}) with its shops, each marked collected when the user (userId) collected it.
        server.route("GET", "api/v35/recommend_themes/show", r -> {
            JsonObject theme = store.get("themes", r.param("recommendThemeId"));
            if (theme == null) {
                return Reply.error(200, 4003, "专题不存在");
            }
            JsonObject data = theme.deepCopy();
            data.remove("shopSids");
            JsonArray shops = new JsonArray();
            if (theme.has("shopSids")) {
                for (com.google.gson.JsonElement sid : theme.getAsJsonArray("shopSids")) {
                    JsonObject shop = store.get("shops", sid.getAsString());
                    if (shop == null) {
                        continue;
                    }
                    JsonObject s = new JsonObject();
                    s.addProperty("shopId", Store.text(shop, "id"));
                    s.addProperty("shopName", Store.text(shop, "name"));
                    s.addProperty("shopLogo", Store.text(shop, "headpic"));
                    s.addProperty("image", Store.text(shop, "headpic"));
                    s.addProperty("desc", Store.text(shop, "addr"));
                    s.addProperty("collection", collection(store, r.param("userId"), Store.text(shop, "id")) != null);
                    s.addProperty("userCount", store.where("checkins", "shopSid", Store.text(shop, "id")).size());
                    shops.add(s);
                }
            }
            data.add("themeShops", shops);
            return Reply.data(data);
        });

        server.route("GET", "api/v40/shops/hot_search", r -> {
            JsonObject data = new JsonObject();
            JsonArray shops = Store.array(ShopApiHandler.nearest(store.all("shops"), r, 10));
            data.add("shops", shops);
            return Reply.data(data);
        });
    }

    static JsonObject collection(Store store, String userSid, String shopSid) {
        for (JsonObject c : store.where("collections", "userSid", userSid)) {
            if (shopSid != null && shopSid.equals(Store.text(c, "shopSid"))) {
                return c;
            }
        }
        return null;
    }
}
