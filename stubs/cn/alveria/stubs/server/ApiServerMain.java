package cn.alveria.stubs.server;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in API server (ApiServer) with seed data and points the app at it (System
 * property "alveria.api", for an app run in this JVM).
 * Usage: ApiServerMain [seed.json [port]]  (default seed stubs/seed/start.json, port 0 = any free).
 * Prints "ApiServer: http://127.0.0.1:PORT" and serves until the JVM ends.
 */
public class ApiServerMain {

    public static ApiServer start(String[] args) throws Exception {
        String seed = args.length > 0 ? args[0] : "stubs/seed/start.json";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
            ApiServer server = ApiServer.start(in, port).pointApp();
            System.out.println("ApiServer: " + server.url());
            return server;
        }
    }

    public static void main(String[] args) throws Exception {
        start(args);
    }
}
