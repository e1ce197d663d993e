package cn.alveria.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in server side of the app's HTTP API: one reply, with the envelopes the three client
 * generations read. Gen C Response: {"code", "errorMsg", "data"}; Gen C NewResponse:
 * {"status", "errorCode", "errorMsg", "object"}; Gen A/B: the object itself with "code" and
 * "errorMsg" added.
 */
public class Reply {
    public final int status;
    public final String contentType;
    public final byte[] body;
    public final Map<String, String> headers = new LinkedHashMap<>();

    public Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(int status, JsonElement json) {
        return new Reply(status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Gen C Response with code 0. */
    public static Reply data(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("errorMsg", "");
        o.add("data", data);
        return json(200, o);
    }

    /** Gen C Response with an error code; HTTP status as the server sends it (200, 401, 403...). */
    public static Reply error(int httpStatus, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("errorMsg", message);
        return json(httpStatus, o);
    }

    /** Gen C NewResponse with status 0. */
    public static Reply object(JsonElement object) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 0);
        o.addProperty("errorCode", 0);
        o.addProperty("errorMsg", "");
        o.add("object", object);
        return json(200, o);
    }

    /** Gen A/B reply: the fields of the given object plus code 0. */
    public static Reply plain(JsonObject fields) {
        JsonObject o = fields.deepCopy();
        o.addProperty("code", 0);
        if (!o.has("errorMsg")) {
            o.addProperty("errorMsg", "");
        }
        return json(200, o);
    }

    public Reply header(String name, String value) {
        headers.put(name, value);
        return this;
    }
}
