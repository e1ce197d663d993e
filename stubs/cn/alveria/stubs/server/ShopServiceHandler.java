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

        // MyCollectionsModel: {"shops": [{sid, name, logo, shopType, userCount, ...}], "count"} of
        // the user, 20 a page.
        server.route("GET", "api/v40/collections/shops", r -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject c : store.where("collections", "userSid", r.param("userSid"))) {
                JsonObject shop = store.get("shops", Store.text(c, "shopSid"));
                if (shop != null) {
                    JsonObject s = new JsonObject();
                    s.addProperty("sid", Integer.parseInt(Store.text(shop, "id")));
                    for (String f : new String[]{"name", "headpic", "perCapita", "tag"}) {
                        s.addProperty(f, Store.text(shop, f));
                    }
                    s.addProperty("logo", Store.text(shop, "headpic"));
                    s.addProperty("shopType", Store.text(shop, "type"));
                    s.addProperty("coupon", store.where("couponDowns", "shopSid", Store.text(shop, "id")).isEmpty() ? 0 : 1);
                    s.addProperty("userCount", checkinUsers(store, Store.text(shop, "id")).size());
                    shops.add(s);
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
            // ShopsBasicModel reads the shop under "shop": sid, name, addr and the users met there.
            JsonObject basic = new JsonObject();
            basic.addProperty("sid", Integer.parseInt(Store.text(shop, "id")));
            basic.addProperty("name", Store.text(shop, "name"));
            basic.addProperty("addr", Store.text(shop, "addr"));
            basic.addProperty("userCount", checkinUsers(store, Store.text(shop, "id")).size());
            data.add("shop", basic);
            return Reply.data(data);
        });

        // CheckinUsersModel: the users checked in at the shop, latest check-in first, paged.
        server.route("GET", "api/v35/shops/checkin_users", r -> {
            List<JsonObject> users = checkinUsers(store, r.param("shopSid"));
            JsonObject data = new JsonObject();
            data.add("users", userCards(store, server.user(r),
                    ShopApiHandler.page(users, Math.max(1, r.intParam("pageNo", 1)), r.intParam("pageRow", 20))));
            return Reply.data(data);
        });

        // SiteAliveInfoModel: the shop page ("shops" row; "menus" as the client reads them), the
        // users checked in there, latest first, and the shop's apps ("app" [{name, icon, url}]).
        server.route("GET", "api/v452/site/shop", r -> {
            JsonObject shop = store.get("shops", r.param("shopSid"));
            if (shop == null) {
                return Reply.error(200, 4003, "地点不存在");
            }
            String sid = Store.text(shop, "id");
            JsonObject me = server.user(r);
            List<JsonObject> users = checkinUsers(store, sid);
            JsonObject info = new JsonObject();
            info.addProperty("sid", Integer.parseInt(sid));
            for (String f : new String[]{"name", "addr", "tel", "guideWord"}) {
                info.addProperty(f, Store.text(shop, f));
            }
            info.addProperty("logo", Store.text(shop, "headpic"));
            info.addProperty("bigImg", Store.text(shop, "headpic"));
            JsonArray pics = new JsonArray();
            pics.add(Store.text(shop, "headpic"));
            info.add("headPics", pics);
            // The mall guide's pages (SiteInfoModel.Page): one for each "pageSid" (1 when absent) of
            // the shops inside it, as shop_pages/show groups them, named by their "pageName".
            java.util.TreeMap<Integer, JsonObject> pages = new java.util.TreeMap<>();
            for (JsonObject s : store.where("shops", "parentSid", sid)) {
                int pageSid = s.has("pageSid") ? s.get("pageSid").getAsInt() : 1;
                if (!pages.containsKey(pageSid)) {
                    JsonObject page = new JsonObject();
                    page.addProperty("sid", pageSid);
                    page.addProperty("name", s.has("pageName") ? Store.text(s, "pageName") : "全部");
                    page.addProperty("shopSid", Integer.parseInt(sid));
                    pages.put(pageSid, page);
                }
            }
            info.add("pages", Store.array(new ArrayList<>(pages.values())));
            info.add("menus", shop.has("menus") ? shop.get("menus") : new JsonArray());
            info.addProperty("latitude", Store.text(shop, "lat"));
            info.addProperty("longitude", Store.text(shop, "lng"));
            info.addProperty("collected", me != null && collection(store, Store.text(me, "id"), sid) != null ? 1 : 0);
            info.addProperty("userCount", users.size());
            info.addProperty("large", 0);
            info.addProperty("category1", Store.text(shop, "bt"));
            JsonObject data = new JsonObject();
            data.add("shopInfo", info);
            data.add("users", userCards(store, me, ShopApiHandler.page(users, 1, 20)));
            data.add("apps", apps(shop));
            return Reply.data(data);
        });

        // RecommendShopModel: the other shops of the same mall ("parentSid"), or, for a shop in no
        // mall, the shops nearest to it.
        server.route("GET", "api/v2/shops/recommend_sub_shops", r -> {
            JsonObject shop = store.get("shops", r.param("shopSid"));
            List<JsonObject> near = new ArrayList<>();
            if (shop != null) {
                String parent = Store.text(shop, "parentSid");
                for (JsonObject s : parent == null ? ShopApiHandler.nearest(store.all("shops"), r, Integer.MAX_VALUE)
                        : store.where("shops", "parentSid", parent)) {
                    if (s != shop) {
                        near.add(s);
                    }
                }
                if (parent == null) {
                    final double lat = ShopApiHandler.parse(Store.text(shop, "lat"));
                    final double lng = ShopApiHandler.parse(Store.text(shop, "lng"));
                    near.sort((a, b) -> Double.compare(ShopApiHandler.distance(a, lat, lng), ShopApiHandler.distance(b, lat, lng)));
                }
            }
            JsonArray shops = new JsonArray();
            for (JsonObject s : ShopApiHandler.page(near, 1, 6)) {
                JsonObject o = new JsonObject();
                o.addProperty("shopSid", Integer.parseInt(Store.text(s, "id")));
                o.addProperty("shopName", Store.text(s, "name"));
                o.addProperty("shopLogo", Store.text(s, "headpic"));
                o.addProperty("headPic", Store.text(s, "headpic"));
                shops.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("shops", shops);
            return Reply.data(data);
        });

        // TopicsSearchModel: the topics posted about at the shop, most posts there first.
        server.route("GET", "api/v40/topics/select_list", r -> {
            final String shopSid = r.param("shopSid", "");
            final java.util.Map<String, Integer> inShop = new java.util.HashMap<>();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject topic : store.all("topics")) {
                int count = 0;
                for (JsonObject p : PostApiHandler.topicPosts(store, Store.text(topic, "id"))) {
                    count += shopSid.equals(Store.text(p, "shopSid")) ? 1 : 0;
                }
                if (count > 0) {
                    JsonObject t = PostApiHandler.topicOf(store, topic);
                    inShop.put(Store.text(t, "sid"), count);
                    found.add(t);
                }
            }
            found.sort((a, b) -> inShop.get(Store.text(b, "sid")) - inShop.get(Store.text(a, "sid")));
            JsonObject data = new JsonObject();
            data.add("topics", Store.array(found));
            return Reply.data(data);
        });

        // ShopPhotosModel: the shop's posts older than "time" (0 = newest), isHot=1 most liked
        // first, else newest first (the shop's post wall).
        server.route("GET", "api/v40/posts", r -> {
            long before = PostApiHandler.before(r);
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject p : PostApiHandler.newestFirst(store.where("posts", "shopSid", r.param("shopSid", "")))) {
                if (before == 0 || PostApiHandler.time(p) < before) {
                    posts.add(p);
                }
            }
            if (r.intParam("isHot", 0) == 1) {
                posts.sort((a, b) -> PostApiHandler.likers(b).size() - PostApiHandler.likers(a).size());
            }
            JsonObject data = new JsonObject();
            data.add("posts", PostApiHandler.shaped(store, ShopApiHandler.page(posts, r.intParam("pageNo", 1), PostApiHandler.PAGE), server.user(r)));
            return Reply.data(data);
        });

        // ShopTopicsModel: the topics posted about at the shop (every topic without shopSid), a
        // page of pageRow, each with its title shown over its picture.
        server.route("GET", "v33/topics", r -> {
            List<JsonObject> topics = ShopApiHandler.page(PostApiHandler.shopTopics(store, r.param("shopSid", "")),
                    r.intParam("pageNo", 1), r.intParam("pageRow", 10));
            for (JsonObject t : topics) {
                t.addProperty("img2", Store.text(t, "img"));
                t.addProperty("titleIsShow", 1);
            }
            JsonObject data = new JsonObject();
            data.add("topics", Store.array(topics));
            return Reply.data(data);
        });

        // PostBannerModel: the shop's topics, those with a picture as banners ("topics"), the
        // others as plain tags ("normalTopics").
        server.route("GET", "api/v35/topics/top", r -> {
            JsonArray banners = new JsonArray();
            JsonArray tags = new JsonArray();
            for (JsonObject t : PostApiHandler.shopTopics(store, r.param("shopSid", ""))) {
                String img = Store.text(t, "img");
                t.addProperty("img2", img);
                t.addProperty("titleIsShow", 1);
                (img == null || img.isEmpty() ? tags : banners).add(t);
            }
            JsonObject data = new JsonObject();
            data.add("topics", banners);
            data.add("normalTopics", tags);
            return Reply.data(data);
        });

        // SiteGuideModel: the shops of one guide page (tab) of a mall ("shops" rows whose parentSid
        // is the mall and whose "pageSid" is the page, 1 when absent) by floor ("floor" number,
        // "floorName").
        server.route("GET", "api/v35/shop_pages/show", r -> {
            int page = r.intParam("pageSid", 1);
            java.util.TreeMap<Integer, JsonObject> floors = new java.util.TreeMap<>();
            for (JsonObject shop : store.where("shops", "parentSid", r.param("shopSid"))) {
                int floorNo = shop.has("floor") ? shop.get("floor").getAsInt() : 0;
                if (page != (shop.has("pageSid") ? shop.get("pageSid").getAsInt() : 1)) {
                    continue;
                }
                JsonObject floor = floors.get(floorNo);
                if (floor == null) {
                    floor = new JsonObject();
                    floor.addProperty("sid", floorNo);
                    floor.addProperty("name", shop.has("floorName") ? Store.text(shop, "floorName") : floorNo + "F");
                    floor.add("shops", new JsonArray());
                    floors.put(floorNo, floor);
                }
                JsonObject s = new JsonObject();
                s.addProperty("sid", Integer.parseInt(Store.text(shop, "id")));
                s.addProperty("name", Store.text(shop, "name"));
                s.addProperty("logo", Store.text(shop, "headpic"));
                s.addProperty("tag", Store.text(shop, "tag"));
                s.addProperty("perCapita", Store.text(shop, "perCapita"));
                s.addProperty("coupon", store.where("couponDowns", "shopSid", Store.text(shop, "id")).isEmpty() ? 0 : 1);
                s.addProperty("userCount", checkinUsers(store, Store.text(shop, "id")).size());
                s.addProperty("selection", shop.has("selection") ? shop.get("selection").getAsInt() : 0);
                floor.getAsJsonArray("shops").add(s);
                floor.addProperty("shopCount", floor.getAsJsonArray("shops").size());
            }
            JsonObject data = new JsonObject();
            data.add("floors", Store.array(new ArrayList<>(floors.values())));
            return Reply.data(data);
        });

        // ShopGuideSearchModel: the mall's shops whose name holds "name".
        server.route("GET", "api/v2/shops/sub_shops/search", r -> {
            JsonArray shops = new JsonArray();
            for (JsonObject shop : store.where("shops", "parentSid", r.param("shopSid"))) {
                if (String.valueOf(Store.text(shop, "name")).contains(r.param("name", ""))) {
                    JsonObject s = new JsonObject();
                    s.addProperty("sid", Integer.parseInt(Store.text(shop, "id")));
                    for (String f : new String[]{"name", "addr", "tel", "perCapita"}) {
                        s.addProperty(f, Store.text(shop, f));
                    }
                    s.addProperty("headPic", Store.text(shop, "headpic"));
                    s.addProperty("latitude", Store.text(shop, "lat"));
                    s.addProperty("longitude", Store.text(shop, "lng"));
                    s.addProperty("userCount", checkinUsers(store, Store.text(shop, "id")).size());
                    shops.add(s);
                }
            }
            JsonObject data = new JsonObject();
            data.add("shops", shops);
            return Reply.data(data);
        });

        // ShopUserModel rows: the users met at the shop, with the shops each visits most and the
        // shops both they and the viewer checked in at.
        server.route("GET", "api/v45/user/meet", r -> {
            JsonObject me = server.user(r);
            List<JsonObject> users = checkinUsers(store, r.param("shopSid"));
            if (me != null) {
                users.remove(me);
            }
            JsonArray rows = userCards(store, me, ShopApiHandler.page(users, Math.max(1, r.intParam("pageNo", 1)), r.intParam("pageRow", 20)));
            java.util.Set<String> mine = me == null ? new java.util.HashSet<String>() : visitedShops(store, Store.text(me, "id")).keySet();
            for (int i = 0; i < rows.size(); i++) {
                JsonObject row = rows.get(i).getAsJsonObject();
                final java.util.Map<String, Integer> visits = visitedShops(store, Store.text(row, "userSid"));
                List<String> often = new ArrayList<>(visits.keySet());
                often.sort((a, b) -> visits.get(b) - visits.get(a));
                JsonArray oftenVisit = new JsonArray();
                JsonArray likeTogether = new JsonArray();
                for (String sid : often) {
                    JsonObject shop = store.get("shops", sid);
                    String name = shop == null ? sid : Store.text(shop, "name");
                    if (oftenVisit.size() < 3) {
                        oftenVisit.add(name);
                    }
                    if (mine.contains(sid)) {
                        likeTogether.add(name);
                    }
                }
                row.add("oftenVisit", oftenVisit);
                row.add("likeTogether", likeTogether);
            }
            return Reply.data(rows);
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

        // GuangGuangModel: the modules of the city (encoding, else the nearest shop's, as the adverts'
        // request places the user; modules without one show everywhere), each with its posts shaped for the reader.
        server.route("GET", "api/v45/topic/posts", r -> {
            JsonObject guang = guangCity(store, r);
            String encoding = guang == null ? "" : Store.text(guang, "encoding");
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

        // GuangAdsModel: the city of the request ("cities" {encoding, name, imgUrl}: the one named by
        // encoding, else the nearest shop's), all cities, and the city's adverts ("guangAds"
        // {encoding, name, pic, type, shopSid, url, recommendSubjectId, topicSid}), topics
        // ("topics" {id, encoding, title, desc, img}) and themes; rows without encoding show everywhere.
        server.route("GET", "api/v1/recommends/advtTopicTheme", r -> {
            JsonObject city = guangCity(store, r);
            String encoding = city == null ? "" : Store.text(city, "encoding");
            JsonObject data = new JsonObject();
            data.addProperty("currentCity", city == null ? "" : Store.text(city, "name"));
            data.addProperty("currentEncoding", encoding);
            data.add("areaCodes", Store.array(store.all("cities")));
            JsonArray advts = new JsonArray();
            for (JsonObject ad : inCity(store.all("guangAds"), encoding)) {
                advts.add(ad);
            }
            data.add("advts", advts);
            JsonArray topics = new JsonArray();
            for (JsonObject t : inCity(store.all("topics"), encoding)) {
                JsonObject o = new JsonObject();
                o.addProperty("pic", Store.text(t, "img"));
                o.addProperty("topicSid", Store.text(t, "id"));
                o.addProperty("topicTitle", Store.text(t, "title"));
                o.addProperty("userCount", String.valueOf(PostApiHandler.topicPosts(store, Store.text(t, "id")).size()));
                topics.add(o);
            }
            data.add("topics", topics);
            JsonArray themes = new JsonArray();
            for (JsonObject t : inCity(store.all("themes"), encoding)) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", Store.text(t, "id"));
                o.addProperty("name", Store.text(t, "name"));
                o.addProperty("desc", Store.text(t, "desc"));
                o.addProperty("image", Store.text(t, "backgroundImg"));
                boolean coupons = false;
                for (com.google.gson.JsonElement sid : t.has("shopSids") ? t.getAsJsonArray("shopSids") : new JsonArray()) {
                    coupons |= !store.where("couponDowns", "shopSid", sid.getAsString()).isEmpty();
                }
                o.addProperty("hasCoupon", coupons);
                themes.add(o);
            }
            data.add("recommendThemes", themes);
            return Reply.data(data);
        });

        // GuangShopsModel: the shops of the city (encoding; all when none), nearest first, 10 a page
        // (pageNo from 1), each with its check-in count and its latest post.
        server.route("GET", "api/v1/recommends/shops", r -> {
            String encoding = r.param("encoding", "");
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : ShopApiHandler.nearest(store.all("shops"), r, Integer.MAX_VALUE)) {
                if (encoding.isEmpty() || encoding.equals(Store.text(shop, "encoding"))) {
                    shops.add(shop);
                }
            }
            JsonArray objects = new JsonArray();
            for (JsonObject shop : ShopApiHandler.page(shops, r.intParam("pageNo", 1), 10)) {
                String id = Store.text(shop, "id");
                JsonObject o = new JsonObject();
                o.addProperty("recommendShopSid", Integer.parseInt(id));
                o.addProperty("shopId", id);
                o.addProperty("shopName", Store.text(shop, "name"));
                o.addProperty("title", Store.text(shop, "bt"));
                o.addProperty("image", Store.text(shop, "headpic"));
                o.addProperty("address", Store.text(shop, "addr"));
                o.addProperty("userCount", store.where("checkins", "shopSid", id).size());
                JsonObject vo = new JsonObject();
                vo.addProperty("sid", Integer.parseInt(id));
                vo.addProperty("name", Store.text(shop, "name"));
                vo.addProperty("addr", Store.text(shop, "addr"));
                o.add("shopVo", vo);
                List<JsonObject> posts = PostApiHandler.newestFirst(store.where("posts", "shopSid", id));
                o.addProperty("postId", posts.isEmpty() ? "" : Store.text(posts.get(0), "id"));
                o.add("words", new JsonArray());
                objects.add(o);
            }
            JsonObject pm = new JsonObject();
            pm.add("objects", objects);
            JsonObject data = new JsonObject();
            data.add("pm", pm);
            return Reply.data(data);
        });

        // GuangHotTopicsEntity: the topics of the city whose title holds topicName, the most posted
        // first, 10 a page (pageNo from 1).
        // GuangRecommendTopicListModel: the themes of the city (encoding), 10 a page (pageNo from 1).
        server.route("GET", "api/v1/recommends/themes", r -> {
            JsonArray objects = new JsonArray();
            for (JsonObject t : ShopApiHandler.page(inCity(store.all("themes"), r.param("encoding", "")), r.intParam("pageNo", 1), 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", Store.text(t, "id"));
                o.addProperty("name", Store.text(t, "name"));
                o.addProperty("desc", Store.text(t, "desc"));
                o.addProperty("image", Store.text(t, "backgroundImg"));
                o.addProperty("backgroundImg", Store.text(t, "backgroundImg"));
                objects.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("objects", objects);
            return Reply.data(data);
        });

        // MyOrdersModel: the signed-in user's orders ("orders" {userSid, appId, appName, outIndent,
        // name, shopName, image, price, statusCn, payType, detailUrl, read}), newest first, 20 a
        // page; orders/read marks one read and answers it.
        server.route("GET", "api/v40/orders", r -> UserApiHandler.signedIn(server, r, user -> {
            List<JsonObject> orders = PostApiHandler.newestFirst(store.where("orders", "userSid", Store.text(user, "id")));
            JsonObject data = new JsonObject();
            data.add("objects", Store.array(ShopApiHandler.page(orders, r.intParam("pageNo", 1), 20)));
            return Reply.data(data);
        }));
        server.route("GET", "api/v40/orders/read", r -> UserApiHandler.signedIn(server, r, user -> {
            for (JsonObject order : store.where("orders", "userSid", Store.text(user, "id"))) {
                if (r.param("outIndent", "").equals(Store.text(order, "outIndent"))) {
                    order.addProperty("read", true);
                    JsonObject data = new JsonObject();
                    data.add("objects", Store.array(java.util.Collections.singletonList(order)));
                    return Reply.data(data);
                }
            }
            return Reply.error(200, 4003, "订单不存在");
        }));

        // the topics of the request's city: the one named by encoding, else the nearest shop's (as the
        // adverts' request places the user)
        server.route("GET", "api/v45/topic/list", r -> {
            String name = r.param("topicName", "");
            List<JsonObject> topics = new ArrayList<>();
            JsonObject city = guangCity(store, r);
            for (JsonObject t : inCity(store.all("topics"), city == null ? "" : Store.text(city, "encoding"))) {
                if (Store.text(t, "title") != null && Store.text(t, "title").contains(name)) {
                    topics.add(t);
                }
            }
            topics.sort((a, b) -> PostApiHandler.topicPosts(store, Store.text(b, "id")).size()
                    - PostApiHandler.topicPosts(store, Store.text(a, "id")).size());
            JsonArray objects = new JsonArray();
            for (JsonObject t : ShopApiHandler.page(topics, r.intParam("pageNo", 1), 10)) {
                JsonObject o = new JsonObject();
                o.addProperty("sid", Store.text(t, "id"));
                o.addProperty("title", Store.text(t, "title"));
                o.addProperty("titleIsShow", 1);
                o.addProperty("desc", Store.text(t, "desc"));
                o.addProperty("img", Store.text(t, "img"));
                o.addProperty("img2", Store.text(t, "img"));
                o.addProperty("postCount", PostApiHandler.topicPosts(store, Store.text(t, "id")).size());
                o.addProperty("readCount", t.has("readCount") ? t.get("readCount").getAsInt() : 0);
                objects.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("objects", objects);
            return Reply.data(data);
        });

        registerRooms(server);

        server.route("GET", "api/v40/shops/hot_search", r -> {
            JsonObject data = new JsonObject();
            JsonArray shops = Store.array(ShopApiHandler.nearest(store.all("shops"), r, 10));
            data.add("shops", shops);
            return Reply.data(data);
        });
    }

    /**
     * Registered from register(): the shop's apps, the reader's page of the shop's room ("appAwards"
     * {userSid, shopSid, appName, url, appType, icon, objectSid, state, read}: what the shop's apps
     * gave him), payments ("charges": unpaid until a test's own call pays them) and the shop's
     * questions ("questions" {shopSid, type, title, selections [{sid, text}]}; "answers" {userSid,
     * shopSid, questionSid, selectionSid}).
     */
    static void registerRooms(final ApiServer server) {
        final Store store = server.store;

        // ShopsAppsModel: the shop's apps.
        server.route("GET", "api/v35/shops/apps", r -> {
            JsonObject shop = store.get("shops", r.param("shopSid"));
            if (shop == null) {
                return Reply.error(200, 4003, "地点不存在");
            }
            JsonObject data = new JsonObject();
            data.add("apps", apps(shop));
            return Reply.data(data);
        });

        server.route("POST", "api/v1/rooms/appAdvt/read", r -> UserApiHandler.signedIn(server, r, me -> {
            for (JsonObject award : awards(store, me, r.param("shopSid"))) {
                award.addProperty("read", 1);
            }
            return Reply.data(JsonNull.INSTANCE);
        }));

        // ShopMyInfoModel: the reader in the shop's room: posts there, coupons there, how complete
        // his profile is, and what the shop's apps gave him.
        server.route("GET", "api/v1/rooms/myinfo", r -> UserApiHandler.signedIn(server, r, me -> {
            String shopSid = r.param("shopSid", "");
            if (store.get("shops", shopSid) == null) {
                return Reply.error(200, 4003, "地点不存在");
            }
            int posts = 0;
            for (JsonObject p : store.where("posts", "shopSid", shopSid)) {
                posts += Store.text(me, "id").equals(Store.text(p, "userSid")) ? 1 : 0;
            }
            int coupons = 0;
            for (JsonObject c : store.where("couponDowns", "shopSid", shopSid)) {
                coupons += Store.text(me, "id").equals(Store.text(c, "userSid")) && UserApiHandler.unused(c) ? 1 : 0;
            }
            int filled = 0;
            String[] fields = {"name", "gender", "birthday", "signature", "logo"};
            for (String f : fields) {
                filled += Store.text(me, f) == null || Store.text(me, f).isEmpty() ? 0 : 1;
            }
            JsonObject info = new JsonObject();
            info.addProperty("userName", Store.text(me, "name"));
            info.addProperty("avatar", Store.text(me, "logo_thumb"));
            info.addProperty("master", me.has("master") ? me.get("master").getAsInt() : 0);
            info.addProperty("creditScore", me.has("creditScore") ? me.get("creditScore").getAsInt() : 0);
            info.addProperty("postCount", posts);
            info.addProperty("infoPercent", filled * 100 / fields.length);
            info.addProperty("couponCount", coupons);
            JsonObject data = new JsonObject();
            data.addProperty("hasGeatia", 0);
            data.add("info", info);
            data.add("appAwards", Store.array(awards(store, me, shopSid)));
            data.addProperty("showCredit", me.has("creditScore"));
            return Reply.data(data);
        }));

        // NewResponse PaymentModel: a charge for the reader's order (outIndent) by payType, kept
        // unpaid in "charges" {userSid, outIndent, payType, body, paid}.
        server.route("GET", "api/app/payCharge", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject order = null;
            for (JsonObject o : store.where("orders", "userSid", Store.text(me, "id"))) {
                order = r.param("outIndent", "").equals(Store.text(o, "outIndent")) ? o : order;
            }
            JsonObject charge = new JsonObject();
            charge.addProperty("userSid", Store.text(me, "id"));
            charge.addProperty("outIndent", r.param("outIndent"));
            charge.addProperty("payType", r.param("payType"));
            charge.addProperty("body", order != null ? Store.text(order, "name") : r.param("body"));
            charge.addProperty("paid", false);
            store.insert("charges", charge);
            JsonObject data = new JsonObject();
            data.addProperty("body", Store.text(charge, "body"));
            data.addProperty("appid", r.param("appid"));
            data.addProperty("partnerid", r.param("partnerid"));
            data.addProperty("prepayid", Store.text(charge, "id"));
            data.addProperty("noncestr", java.util.UUID.randomUUID().toString().replace("-", ""));
            data.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.addProperty("sign", Integer.toHexString((Store.text(charge, "id") + Store.text(data, "noncestr") + Store.text(data, "timestamp")).hashCode()));
            return Reply.object(data);
        }));

        // ShopQuestionsModel: the questions of the shops (shopSids, repeated) the reader has not answered.
        server.route("GET", "api/v1/questions/index", r -> {
            JsonObject me = server.user(r);
            JsonArray questions = new JsonArray();
            for (String shopSid : r.params("shopSids")) {
                JsonObject shop = store.get("shops", shopSid);
                for (JsonObject q : store.where("questions", "shopSid", shopSid)) {
                    if (me != null && answer(store, me, Store.text(q, "id")) != null) {
                        continue;
                    }
                    JsonObject o = new JsonObject();
                    o.addProperty("shopSid", Integer.parseInt(shopSid));
                    o.addProperty("shopName", Store.text(shop, "name"));
                    o.addProperty("bossLogo", Store.text(shop, "headpic"));
                    o.addProperty("type", q.has("type") ? q.get("type").getAsInt() : 0);
                    o.addProperty("title", Store.text(q, "title"));
                    o.addProperty("questionSid", Store.text(q, "id"));
                    o.add("selections", q.has("selections") ? q.get("selections") : new JsonArray());
                    questions.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("questions", questions);
            return Reply.data(data);
        });

        server.route("POST", "api/v1/questions/answer", r -> UserApiHandler.signedIn(server, r, me -> {
            JsonObject q = store.get("questions", r.param("questionSid"));
            if (q == null) {
                return Reply.error(200, 4003, "问题不存在");
            }
            JsonObject a = answer(store, me, Store.text(q, "id"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("userSid", Store.text(me, "id"));
                a.addProperty("shopSid", r.param("shopSid"));
                a.addProperty("questionSid", Store.text(q, "id"));
                store.insert("answers", a);
            }
            a.addProperty("selectionSid", r.param("selectionSid"));
            return Reply.data(JsonNull.INSTANCE);
        }));
    }

    static List<JsonObject> awards(Store store, JsonObject me, String shopSid) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : store.where("appAwards", "userSid", Store.text(me, "id"))) {
            if (shopSid != null && shopSid.equals(Store.text(a, "shopSid"))) {
                found.add(a);
            }
        }
        return found;
    }

    static JsonObject answer(Store store, JsonObject me, String questionSid) {
        for (JsonObject a : store.where("answers", "userSid", Store.text(me, "id"))) {
            if (questionSid.equals(Store.text(a, "questionSid"))) {
                return a;
            }
        }
        return null;
    }

    /** The shop's apps ("app" [{name, icon, url}]) as ShopsAppsModel and SiteAliveInfoModel read them. */
    static JsonArray apps(JsonObject shop) {
        String sid = Store.text(shop, "id");
        JsonArray apps = new JsonArray();
        if (shop.has("app")) {
            for (int i = 0; i < shop.getAsJsonArray("app").size(); i++) {
                JsonObject a = shop.getAsJsonArray("app").get(i).getAsJsonObject();
                JsonObject app = new JsonObject();
                app.addProperty("appSid", i + 1);
                app.addProperty("appName", Store.text(a, "name"));
                app.addProperty("icon", Store.text(a, "icon"));
                app.addProperty("url", Store.text(a, "url"));
                app.addProperty("shopSid", Integer.parseInt(sid));
                apps.add(app);
            }
        }
        return apps;
    }

    /** The users with a check-in at the shop, the latest check-in first, each once. */
    static List<JsonObject> checkinUsers(Store store, String shopSid) {
        List<JsonObject> checkins = new ArrayList<>(store.where("checkins", "shopSid", shopSid));
        checkins.sort((a, b) -> Long.compare(b.has("time") ? b.get("time").getAsLong() : 0, a.has("time") ? a.get("time").getAsLong() : 0));
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject c : checkins) {
            JsonObject user = store.get("users", Store.text(c, "userId"));
            if (user != null && !users.contains(user)) {
                users.add(user);
            }
        }
        return users;
    }

    /** Check-in counts of the user per shop sid. */
    static java.util.Map<String, Integer> visitedShops(Store store, String userId) {
        java.util.Map<String, Integer> visits = new java.util.HashMap<>();
        for (JsonObject c : store.where("checkins", "userId", userId)) {
            visits.merge(Store.text(c, "shopSid"), 1, Integer::sum);
        }
        return visits;
    }

    /** The user cards as CheckinUsersModel / ShopUserModel read them, seen by the viewer (may be null). */
    static JsonArray userCards(Store store, JsonObject viewer, List<JsonObject> users) {
        String me = viewer == null ? null : Store.text(viewer, "id");
        JsonArray rows = new JsonArray();
        for (JsonObject user : users) {
            String id = Store.text(user, "id");
            JsonObject row = new JsonObject();
            row.addProperty("userSid", id);
            row.addProperty("name", Store.text(user, "name"));
            row.addProperty("avatar", Store.text(user, "logo_thumb"));
            row.addProperty("gender", user.has("gender") ? user.get("gender").getAsInt() : 0);
            row.addProperty("birthday", Store.text(user, "birthday"));
            row.addProperty("followCount", store.where("follows", "userSid", id).size());
            row.addProperty("fanCount", store.where("follows", "followUserSid", id).size());
            row.addProperty("friendCount", UserServiceHandler.friends(store, user).size());
            boolean follow = false;
            boolean beFollowed = false;
            for (JsonObject f : store.where("follows", "userSid", me)) {
                follow |= id.equals(Store.text(f, "followUserSid"));
            }
            for (JsonObject f : store.where("follows", "userSid", id)) {
                beFollowed |= me != null && me.equals(Store.text(f, "followUserSid"));
            }
            row.addProperty("follow", follow);
            row.addProperty("beFollowed", beFollowed);
            row.add("activityRecord", new JsonArray());
            rows.add(row);
        }
        return rows;
    }

    /** The city the request names (encoding), else the nearest shop's, else the first; null when none. */
    static JsonObject guangCity(Store store, Request r) {
        JsonObject city = store.find("cities", "encoding", r.param("encoding", ""));
        List<JsonObject> nearest = ShopApiHandler.nearest(store.all("shops"), r, 1);
        if (city == null && !nearest.isEmpty()) {
            city = store.find("cities", "encoding", Store.text(nearest.get(0), "encoding"));
        }
        List<JsonObject> cities = store.all("cities");
        return city != null || cities.isEmpty() ? city : cities.get(0);
    }

    /** The rows of the city (encoding), with the rows that name no city. */
    static List<JsonObject> inCity(List<JsonObject> rows, String encoding) {
        List<JsonObject> in = new ArrayList<>();
        for (JsonObject row : rows) {
            String city = Store.text(row, "encoding");
            if (city == null || city.isEmpty() || city.equals(encoding)) {
                in.add(row);
            }
        }
        return in;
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
