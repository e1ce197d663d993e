package cn.alveria.stubs.server;

/**
 * Stand-in server side of utils.DfaceAPI (Gen A): init (init/init.json under the init host and
 * under "api/", as FirstLoginActivity names it). Same init reply as InitHandler.
 */
public class DfaceApiHandler {

    static void register(final ApiServer server) {
        server.route("GET", "init/init.json", r -> Reply.plain(InitHandler.init(server, r)));
        server.route("GET", "api/init/init.json", r -> Reply.plain(InitHandler.init(server, r)));
    }
}
