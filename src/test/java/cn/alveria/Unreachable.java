package cn.alveria;

import cn.alveria.data.remote.api.ApiHost;
import cn.alveria.stubs.server.ApiServerRule;

import java.net.ServerSocket;

/** A network error for a test's steps: the API points at a closed loopback port, then back at the stand-in server. */
public final class Unreachable {

    /** A test's steps, which may throw. */
    public interface Steps {
        void run() throws Exception;
    }

    private Unreachable() {
    }

    public static void api(ApiServerRule api, Steps steps) throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty(ApiHost.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            steps.run();
        } finally {
            System.setProperty(ApiHost.PROPERTY, api.server().url());
        }
    }
}
