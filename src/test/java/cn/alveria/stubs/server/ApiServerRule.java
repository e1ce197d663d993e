package cn.alveria.stubs.server;

import org.junit.rules.ExternalResource;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * Starts the stand-in API server for each test and points the app at it.
 * <pre>
 *   &#64;Rule public ApiServerRule api = new ApiServerRule("stubs/seed/start.json"); // or () for an empty store
 *   ...
 *   api.store().insert("shops", row);   // more rows for this test
 *   api.server().url();                 // "http://127.0.0.1:PORT"
 * </pre>
 * While the test runs, every base URL and init URL of the app (data.remote.api.ApiHost) leads to
 * the server; afterwards the server stops and the setting is cleared. Seed paths are relative to
 * the project directory.
 */
public class ApiServerRule extends ExternalResource {
    private final String seed;
    private ApiServer server;

    public ApiServerRule() {
        this(null);
    }

    public ApiServerRule(String seed) {
        this.seed = seed;
    }

    @Override
    protected void before() throws Throwable {
        if (seed == null) {
            server = ApiServer.start(null).pointApp();
        } else {
            try (Reader in = new InputStreamReader(new FileInputStream(seed), StandardCharsets.UTF_8)) {
                server = ApiServer.start(in).pointApp();
            }
        }
    }

    @Override
    protected void after() {
        server.stop();
    }

    public ApiServer server() {
        return server;
    }

    public Store store() {
        return server.store;
    }
}
