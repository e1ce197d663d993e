package cn.alveria.stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API (api/aone/www hosts of di.AppModule2, library.common.Session,
 * library.api.Init, utils.DfaceAPI; no server of it can be had): a server on loopback, any free
 * port, that serves the endpoints the app calls from an in-memory {@link Store}. One handler class
 * per API interface registers its routes in {@link #registerAll()}; a part that needs an endpoint
 * adds it to the handler of its interface. The app finds the server through the System property
 * cn.alveria.data.remote.api.ApiHost.PROPERTY, which {@link #pointApp()} sets.
 */
public class ApiServer {

    /** Does the work of one endpoint. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public final Store store;
    private final HttpServer http;
    private final Map<String, Route> routes = new LinkedHashMap<>();

    public ApiServer(Store store, int port) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ApiServer");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        registerAll();
    }

    /** Starts a server on a free loopback port with the seed rows (may be null). */
    public static ApiServer start(Reader seed) throws IOException {
        return start(seed, 0);
    }

    /** Starts a server on the loopback port (0: any free one) with the seed rows (may be null). */
    public static ApiServer start(Reader seed, int port) throws IOException {
        Store store = new Store();
        if (seed != null) {
            store.load(seed);
        }
        ApiServer server = new ApiServer(store, port);
        server.http.start();
        return server;
    }

    private void registerAll() {
        // Gen C: Retrofit interfaces of data.remote.api.service
        AppApiHandler.register(this);
        UserApiHandler.register(this);
        UserServiceHandler.register(this);
        ShopServiceHandler.register(this);
        ShopApiHandler.register(this);
        PostApiHandler.register(this);
        ChatApiHandler.register(this);
        ScanApiHandler.register(this);
        // Gen B: library.api
        InitHandler.register(this);
        LoginHandler.register(this);
        // Gen A: utils.DfaceAPI
        DfaceApiHandler.register(this);
        // uploads (Qiniu form upload) and files served back
        UploadHandler.register(this);
    }

    /** "http://127.0.0.1:port" */
    public String url() {
        InetSocketAddress a = http.getAddress();
        return "http://" + a.getAddress().getHostAddress() + ":" + a.getPort();
    }

    /** Points every base URL and the init URL of the app at this server. */
    public ApiServer pointApp() {
        System.setProperty("alveria.api", url());
        return this;
    }

    public void stop() {
        if (url().equals(System.getProperty("alveria.api"))) {
            System.clearProperty("alveria.api");
        }
        http.stop(0);
    }

    /**
     * Adds an endpoint: method ("GET", "POST" or "*") and path as the client names it (leading and
     * doubled slashes do not matter). The first route registered for a key wins.
     */
    public void route(String method, String path, Route route) {
        String key = method + " " + normalize(path);
        if (!routes.containsKey(key)) {
            routes.put(key, route);
        }
    }

    static String normalize(String path) {
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }

    /* sessions, shared by all generations */

    /** Opens a session for the user: a token (Gen C Authorization header) that is also the cookie. */
    public String openSession(JsonObject user) {
        JsonObject session = new JsonObject();
        session.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        session.addProperty("userId", Store.text(user, "id"));
        store.insert("sessions", session);
        return Store.text(session, "token");
    }

    /** The user of the request's session (Authorization header, _session_id cookie or "token"), or null. */
    public JsonObject user(Request r) {
        String token = r.header("Authorization");
        if (token == null || token.isEmpty()) {
            token = r.cookie("_session_id");
        }
        if (token == null || token.isEmpty()) {
            token = r.param("token");
        }
        JsonObject session = token == null ? null : store.find("sessions", "token", token);
        return session == null ? null : store.get("users", Store.text(session, "userId"));
    }

    public void closeSession(Request r) {
        String token = r.header("Authorization");
        if (token == null) {
            token = r.cookie("_session_id");
        }
        JsonObject session = token == null ? null : store.find("sessions", "token", token);
        if (session != null) {
            store.remove("sessions", session);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = normalize(exchange.getRequestURI().getPath());
            Request request = new Request(exchange, path);
            Route route = routes.get(request.method + " " + path);
            if (route == null) {
                route = routes.get("* " + path);
            }
            if (route == null) {
                route = prefixRoute(request.method, path);
            }
            reply = route == null ? Reply.error(404, 404, "no such endpoint: " + path) : route.handle(request);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.error(500, 500, String.valueOf(e));
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) {
            exchange.getResponseHeaders().add(h.getKey(), h.getValue());
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    /** Routes registered as "path/*" serve every path beneath them (files by key). */
    private Route prefixRoute(String method, String path) {
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String key = e.getKey();
            if (key.endsWith("/*")) {
                String m = key.substring(0, key.indexOf(' '));
                String prefix = key.substring(key.indexOf(' ') + 1, key.length() - 1);
                if ((m.equals("*") || m.equals(method)) && path.startsWith(prefix)) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
