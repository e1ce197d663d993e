package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in server side of data.remote.api.service.ShopApi (replies without envelope): shops
 * around a location, nearby groups, shop search, shop info, reports, advert view logs, adverts.
 * Table "shops": one row per shop with "id", "name", "type", "lat", "lng" and the fields the
 * client's shop entities read; "lianlianAds" {id, lat, lng, ...}; "shopReports", "viewLogs".
 */
public class ShopApiHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        // No map datum shift on loopback: the location is returned as given.
        server.route("GET", "loc/real2gcj", r -> {
            JsonObject loc = new JsonObject();
            loc.addProperty("lat", Double.parseDouble(r.param("lat", "0")));
            loc.addProperty("lng", Double.parseDouble(r.param("lng", "0")));
            return Reply.json(200, loc);
        });

        // AroundmeShopsModel rows: the nearest shops, each with the number of users checked in
        // there during the last two hours.
        server.route("GET", "aroundme/shops", r -> {
            JsonArray shops = new JsonArray();
            long since = System.currentTimeMillis() - 2 * 3600 * 1000L;
            for (JsonObject shop : nearest(store.all("shops"), r, 20)) {
                java.util.Set<String> users = new java.util.HashSet<>();
                for (JsonObject c : store.where("checkins", "shopSid", Store.text(shop, "id"))) {
                    if (c.get("time").getAsLong() >= since) {
                        users.add(Store.text(c, "userId"));
                    }
                }
                JsonObject s = shop.deepCopy();
                s.addProperty("user", users.size());
                s.add("t", shop.get("type")); // Gen B (library.api.Aroundme) reads the type as "t"
                shops.add(s);
            }
            return Reply.json(200, shops);
        });

        server.route("GET", "shop/nearby", r -> {
            List<JsonObject> shops = new ArrayList<>();
            String name = r.param("name", "");
            String type = r.param("type", "");
            for (JsonObject shop : store.all("shops")) {
                if ((name.isEmpty() || String.valueOf(Store.text(shop, "name")).contains(name))
                        && (type.isEmpty() || java.util.Arrays.asList(type.split(",")).contains(Store.text(shop, "type")))) {
                    shops.add(shop);
                }
            }
            List<JsonObject> sorted = nearest(shops, r, Integer.MAX_VALUE);
            return Reply.json(200, nearby(page(sorted, r.intParam("page", 1), r.intParam("pcount", 20)), r));
        });

        server.route("GET", "shop/add_search", r -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject shop : store.all("shops")) {
                if (String.valueOf(Store.text(shop, "name")).contains(r.param("sname", ""))) {
                    shops.add(shop);
                }
            }
            return Reply.json(200, nearby(nearest(shops, r, 20), r));
        });

        server.route("GET", "version31/shopinfo", r -> {
            JsonObject shop = store.get("shops", r.param("id"));
            return shop == null ? Reply.error(404, 404, "no such shop") : Reply.json(200, shop);
        });

        server.route("POST", "shop/report", r -> {
            JsonObject report = new JsonObject();
            for (String f : new String[]{"user_id", "sid", "rtype", "name", "t", "large", "tel", "addr", "desc"}) {
                report.addProperty(f, r.param(f));
            }
            store.insert("shopReports", report);
            return Reply.plain(new JsonObject());
        });

        server.route("POST", "v35/view_logs", r -> {
            JsonObject log = new JsonObject();
            for (String f : new String[]{"url", "type", "advt_id", "img"}) {
                log.addProperty(f, r.param(f));
            }
            store.insert("viewLogs", log);
            return Reply.plain(new JsonObject());
        });

        server.route("GET", "v33/advts", r -> Reply.json(200, Store.array(nearest(store.all("lianlianAds"), r, 10))));
    }

    /** AroundmeNearbyModel rows: type code as "t" and the distance as text. */
    static JsonArray nearby(List<JsonObject> shops, Request r) {
        double lat = parse(r.param("lat", r.param("latitude")));
        double lng = parse(r.param("lng", r.param("longitude")));
        JsonArray a = new JsonArray();
        for (JsonObject shop : shops) {
            JsonObject s = shop.deepCopy();
            s.add("t", shop.get("type"));
            double d = distance(shop, lat, lng);
            s.addProperty("distance", d == Double.MAX_VALUE ? "" : d < 1000 ? Math.round(d) + "m" : String.format("%.1fkm", d / 1000));
            a.add(s);
        }
        return a;
    }

    /** Rows sorted by distance from the request's lat/lng (rows without lat/lng last), at most limit. */
    static List<JsonObject> nearest(List<JsonObject> rows, Request r, int limit) {
        final double lat = parse(r.param("lat", r.param("latitude")));
        final double lng = parse(r.param("lng", r.param("longitude")));
        List<JsonObject> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, (a, b) -> Double.compare(distance(a, lat, lng), distance(b, lat, lng)));
        return sorted.size() > limit ? sorted.subList(0, limit) : sorted;
    }

    /** Metres from the point to the row's lat/lng (equirectangular; fine at city scale). */
    static double distance(JsonObject row, double lat, double lng) {
        if (!row.has("lat") || !row.has("lng")) {
            return Double.MAX_VALUE;
        }
        double dLat = Math.toRadians(row.get("lat").getAsDouble() - lat);
        double dLng = Math.toRadians(row.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
        return 6371000 * Math.sqrt(dLat * dLat + dLng * dLng);
    }

    /** Page pageNo (from 1) of size rows. */
    static <T> List<T> page(List<T> rows, int pageNo, int size) {
        int from = Math.max(0, (pageNo - 1) * size);
        return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
