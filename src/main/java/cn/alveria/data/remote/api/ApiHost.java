package cn.alveria.data.remote.api;

/**
 * Where the app's HTTP API lives. Every base URL and init URL the code names goes through
 * {@link #url(String)}: with the System property "alveria.api" set (e.g. "http://127.0.0.1:8080"),
 * the scheme, host and port of the named URL are replaced by it and the path is kept; a property
 * "alveria.api.HOST" (HOST as named in the URL) overrides it for that host alone. Unset, the named
 * URL stands.
 */
public final class ApiHost {
    public static final String PROPERTY = "alveria.api";

    private ApiHost() {
    }

    public static String url(String named) {
        int start = named.indexOf("://");
        int hostStart = start < 0 ? 0 : start + 3;
        int slash = named.indexOf('/', hostStart);
        String host = slash < 0 ? named.substring(hostStart) : named.substring(hostStart, slash);
        int colon = host.indexOf(':');
        String server = System.getProperty(PROPERTY + "." + (colon < 0 ? host : host.substring(0, colon)));
        if (server == null || server.length() == 0) {
            server = System.getProperty(PROPERTY);
        }
        if (server == null || server.length() == 0) {
            return named;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + (slash < 0 ? "" : named.substring(slash));
    }
}
