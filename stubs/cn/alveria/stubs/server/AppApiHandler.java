package cn.alveria.stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonNull;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in server side of data.remote.api.service.AppApi (startup, version, skin, log).
 * Tables: "versions" {appId, versionNo, versionName, updateContent, packageSize, downloadUrl,
 * constraintInstall}, "skins" {versionNo, versionName, downloadUrl, os, status, startOn, endOn},
 * "startups" and "logs" (written here).
 */
public class AppApiHandler {

    static void register(final ApiServer server) {
        final Store store = server.store;

        // A signed-in user earns one credit point on the first startup report of a day.
        server.route("POST", "startup", r -> {
            JsonObject user = server.user(r);
            if (user == null) {
                return Reply.error(401, 4004, "not signed in");
            }
            String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
            String key = Store.text(user, "id") + ":" + day;
            int credit = 0;
            if (store.find("startups", "key", key) == null) {
                JsonObject startup = new JsonObject();
                startup.addProperty("key", key);
                store.insert("startups", startup);
                credit = 1;
                user.addProperty("credit", (user.has("credit") ? user.get("credit").getAsInt() : 0) + credit);
            }
            JsonObject data = new JsonObject();
            data.addProperty("creditScore", credit);
            return Reply.data(data);
        });

        // The newest version stored for the appId; isNew 0 tells the client that it is newer than
        // the client's versionNo (the client shows the update only then), 1 that the client is current.
        server.route("GET", "api/v1/version/info", r -> {
            String appId = r.param("appId", "");
            JsonObject newest = null;
            for (JsonObject v : store.where("versions", "appId", appId)) {
                if (newest == null || compare(Store.text(v, "versionNo"), Store.text(newest, "versionNo")) > 0) {
                    newest = v;
                }
            }
            if (newest == null) {
                return Reply.data(JsonNull.INSTANCE);
            }
            JsonObject data = newest.deepCopy();
            data.addProperty("isNew", compare(Store.text(newest, "versionNo"), r.param("versionNo", "0")) > 0 ? 0 : 1);
            return Reply.data(data);
        });

        // The skin in force now and the one after it, by startOn/endOn (ms).
        server.route("GET", "api/v1/version/skin", r -> {
            long now = System.currentTimeMillis();
            JsonObject cur = null;
            JsonObject next = null;
            for (JsonObject s : store.all("skins")) {
                double start = s.has("startOn") ? s.get("startOn").getAsDouble() : 0;
                double end = s.has("endOn") ? s.get("endOn").getAsDouble() : Double.MAX_VALUE;
                if (start <= now && now < end) {
                    cur = s;
                } else if (start > now && (next == null || start < next.get("startOn").getAsDouble())) {
                    next = s;
                }
            }
            JsonObject data = new JsonObject();
            data.add("curVersion", cur == null ? JsonNull.INSTANCE : cur);
            data.add("nextVersion", next == null ? JsonNull.INSTANCE : next);
            return Reply.data(data);
        });

        server.route("POST", "request/log", r -> {
            JsonObject log = new JsonObject();
            log.addProperty("name", r.param("name"));
            log.addProperty("params", r.param("params"));
            store.insert("logs", log);
            return Reply.data(JsonNull.INSTANCE);
        });
    }

    /** Compares dotted version numbers part by part as numbers. */
    static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\.");
        String[] y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length ? parse(x[i]) : 0;
            long q = i < y.length ? parse(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String s) {
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
