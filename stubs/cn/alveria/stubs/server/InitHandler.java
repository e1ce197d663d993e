package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

/**
 * Stand-in server side of library.api.Init (Gen B): init/init tells the client its API host
 * ("ip", this server), XMPP host ("xmpp", the "alveria.xmpp" setting, else the "settings" row
 * {xmpp}, else loopback) and the server's clock ("time", seconds); each init is logged in table
 * "inits" {model, os, mac, ver}.
 */
public class InitHandler {

    static void register(final ApiServer server) {
        server.route("*", "init/init", r -> Reply.plain(init(server, r)));
    }

    static JsonObject init(ApiServer server, Request r) {
        JsonObject log = new JsonObject();
        for (String f : new String[]{"model", "os", "mac", "ver"}) {
            log.addProperty(f, r.param(f));
        }
        server.store.insert("inits", log);
        JsonObject settings = server.store.all("settings").isEmpty() ? new JsonObject() : server.store.all("settings").get(0);
        JsonObject init = time();
        init.addProperty("ip", server.url().substring("http://".length()));
        init.addProperty("xmpp", System.getProperty("alveria.xmpp", settings.has("xmpp") ? Store.text(settings, "xmpp") : "127.0.0.1"));
        return init;
    }

    static JsonObject time() {
        JsonObject time = new JsonObject();
        time.addProperty("time", System.currentTimeMillis() / 1000);
        return time;
    }
}
