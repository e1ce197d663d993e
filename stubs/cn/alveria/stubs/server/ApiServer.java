package cn.alveria.stubs.server;

import com.google.gson.JsonObject;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's HTTP API (api/aone/www hosts of di.AppModule2, library.common.Session,
 * library.api.Init, utils.DfaceAPI; no server of it can be had): a server on loopback, any free
 * port, that serves the endpoints the app calls from an in-memory {@link Store}. One handler class
 * per API interface registers its routes in {@link #registerAll()}; a part that needs an endpoint
 * adds it to the handler of its interface. The app finds the server through the System property
 * cn.alveria.data.remote.api.ApiHost.PROPERTY, which {@link #pointApp()} sets.
 * HTTP/1.1 over a plain socket, one request per connection; header names go out as written
 * (the Gen B client reads "Set-Cookie" case-sensitively).
 */
public class ApiServer {

    /** Does the work of one endpoint. */
    public interface Route {
        Reply handle(Request request) throws Exception;
    }

    public final Store store;
    private final ServerSocket socket;
    private final ExecutorService workers = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ApiServer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, Route> routes = new LinkedHashMap<>();

    public ApiServer(Store store, int port) throws IOException {
        this.store = store;
        socket = new ServerSocket();
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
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
        final ApiServer server = new ApiServer(store, port);
        Thread accept = new Thread(() -> {
            while (!server.socket.isClosed()) {
                try {
                    final Socket client = server.socket.accept();
                    server.workers.execute(() -> server.serve(client));
                } catch (IOException closed) {
                    return;
                }
            }
        }, "ApiServer-accept");
        accept.start();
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
        LibraryUserHandler.register(this);
        LibraryShopHandler.register(this);
        // Gen A: utils.DfaceAPI
        DfaceApiHandler.register(this);
        // uploads (Qiniu form upload) and files served back
        UploadHandler.register(this);
        // the app's web pages (module.base.urls.UrlConfig)
        WebPageHandler.register(this);
    }

    private String previousSetting;

    /** "http://127.0.0.1:port" */
    public String url() {
        return "http://" + socket.getInetAddress().getHostAddress() + ":" + socket.getLocalPort();
    }

    /** Points every base URL and the init URL of the app at this server. */
    public ApiServer pointApp() {
        previousSetting = System.getProperty("alveria.api");
        System.setProperty("alveria.api", url());
        return this;
    }

    public void stop() {
        if (url().equals(System.getProperty("alveria.api"))) {
            if (previousSetting == null) {
                System.clearProperty("alveria.api");
            } else {
                System.setProperty("alveria.api", previousSetting);
            }
        }
        try {
            socket.close();
        } catch (IOException ignored) {
            // already closed
        }
        workers.shutdown();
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

    private void serve(Socket client) {
        try {
            InputStream in = new BufferedInputStream(client.getInputStream());
            String requestLine = line(in);
            if (requestLine == null || requestLine.isEmpty()) {
                client.close();
                return;
            }
            String[] parts = requestLine.split(" ");
            Map<String, List<String>> headers = new LinkedHashMap<>();
            for (String h = line(in); h != null && !h.isEmpty(); h = line(in)) {
                int colon = h.indexOf(':');
                if (colon > 0) {
                    String name = h.substring(0, colon).trim().toLowerCase();
                    if (!headers.containsKey(name)) {
                        headers.put(name, new ArrayList<String>());
                    }
                    headers.get(name).add(h.substring(colon + 1).trim());
                }
            }
            if (headers.containsKey("expect") && headers.get("expect").get(0).equalsIgnoreCase("100-continue")) {
                client.getOutputStream().write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
            }
            byte[] body = readBody(in, headers);
            String target = parts.length > 1 ? parts[1] : "/";
            int q = target.indexOf('?');
            Reply reply;
            try {
                String path = normalize(q < 0 ? target : target.substring(0, q));
                if (path.startsWith("http:") || path.startsWith("https:")) {
                    path = normalize(new java.net.URI(target).getPath());
                }
                Request request = new Request(parts[0], path, q < 0 ? null : target.substring(q + 1), headers, body);
                Route route = routes.get(request.method + " " + path);
                if (route == null) {
                    route = routes.get("* " + path);
                }
                if (route == null) {
                    route = prefixRoute(request.method, path);
                }
                if (route == null && "GET".equals(request.method)) {
                    route = UploadHandler.hosted(store, path);
                }
                reply = route == null ? Reply.error(404, 404, "no such endpoint: " + path) : route.handle(request);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.error(500, 500, String.valueOf(e));
            }
            byte[] out = reply.body;
            if (reply.contentType.startsWith("application/json")) {
                out = utf8(new String(out, StandardCharsets.UTF_8).replace("{server}", url()));
            }
            StringBuilder head = new StringBuilder("HTTP/1.1 ").append(reply.status).append(' ')
                    .append(reply.status < 300 ? "OK" : "Error").append("\r\n");
            head.append("Content-Type: ").append(reply.contentType).append("\r\n");
            head.append("Content-Length: ").append(out.length).append("\r\n");
            head.append("Connection: close\r\n");
            for (Map.Entry<String, String> h : reply.headers.entrySet()) {
                head.append(h.getKey()).append(": ").append(h.getValue()).append("\r\n");
            }
            head.append("\r\n");
            OutputStream os = client.getOutputStream();
            os.write(head.toString().getBytes(StandardCharsets.UTF_8));
            os.write(out);
            os.flush();
            client.close();
        } catch (IOException e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // the client went away
            }
        }
    }

    /** One header line (ISO-8859-1, without CRLF), or null at end of stream. */
    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\n') {
                break;
            }
            if (c != '\r') {
                b.write(c);
            }
        }
        return c == -1 && b.size() == 0 ? null : new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The body by Content-Length or chunked transfer coding. */
    private static byte[] readBody(InputStream in, Map<String, List<String>> headers) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        List<String> te = headers.get("transfer-encoding");
        if (te != null && te.get(0).equalsIgnoreCase("chunked")) {
            for (int size = Integer.parseInt(line(in).split(";")[0].trim(), 16); size > 0;
                    size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) {
                copy(in, b, size);
                line(in);
            }
            for (String t = line(in); t != null && !t.isEmpty(); t = line(in)) {
                // trailers are dropped
            }
        } else if (headers.containsKey("content-length")) {
            copy(in, b, Integer.parseInt(headers.get("content-length").get(0)));
        }
        return b.toByteArray();
    }

    private static void copy(InputStream in, ByteArrayOutputStream out, int n) throws IOException {
        byte[] buf = new byte[8192];
        while (n > 0) {
            int r = in.read(buf, 0, Math.min(buf.length, n));
            if (r < 0) {
                throw new IOException("body ends early");
            }
            out.write(buf, 0, r);
            n -= r;
        }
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
