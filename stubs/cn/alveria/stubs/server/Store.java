package cn.alveria.stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's HTTP API back end (no server of it can be had): the in-memory store the
 * handlers of ApiServer read and write. Tables of JSON rows (users, sessions, shops, posts, topics,
 * comments, coupons, follows, messages, ads, versions, ...), each row keyed by its "id"; uploaded
 * files by key. Rows come from earlier requests or from seed JSON ({"table": [rows], ...}; the
 * table "files" holds {key, contentType, base64} and fills the file store). In replies, the text
 * "{server}" stands for the server's URL, so seed rows can name the server's own files.
 */
public class Store {
    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new LinkedHashMap<>();
    private final Map<String, String> fileTypes = new LinkedHashMap<>();
    private long nextId = 1000;

    public synchronized void load(Reader json) {
        JsonObject seed = new JsonParser().parse(json).getAsJsonObject();
        for (Map.Entry<String, JsonElement> table : seed.entrySet()) {
            for (JsonElement row : table.getValue().getAsJsonArray()) {
                JsonObject o = row.getAsJsonObject();
                if (table.getKey().equals("files")) {
                    putFile(text(o, "key"), java.util.Base64.getDecoder().decode(text(o, "base64")), text(o, "contentType"));
                } else {
                    insert(table.getKey(), o);
                }
            }
        }
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** The live rows of a table (a copy of the list; rows themselves are shared). */
    public synchronized List<JsonObject> all(String table) {
        return new ArrayList<>(rows(table));
    }

    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : rows(table)) {
            if (value != null && value.equals(text(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized JsonObject find(String table, String field, String value) {
        List<JsonObject> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized JsonObject get(String table, String id) {
        return find(table, "id", id);
    }

    /** Adds the row, giving it a fresh "id" when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", newId());
        } else {
            try {
                nextId = Math.max(nextId, Long.parseLong(row.get("id").getAsString()));
            } catch (NumberFormatException ignored) {
                // ids that are not numbers do not move the counter
            }
        }
        rows(table).add(row);
        return row;
    }

    public synchronized boolean remove(String table, JsonObject row) {
        return rows(table).remove(row);
    }

    public synchronized void putFile(String key, byte[] data, String type) {
        files.put(key, data);
        fileTypes.put(key, type);
    }

    public synchronized byte[] file(String key) {
        return files.get(key);
    }

    public synchronized String fileType(String key) {
        return fileTypes.get(key);
    }

    public static String text(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static JsonArray array(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject row : rows) {
            a.add(row);
        }
        return a;
    }

    private List<JsonObject> rows(String table) {
        List<JsonObject> list = tables.get(table);
        if (list == null) {
            list = new ArrayList<>();
            tables.put(table, list);
        }
        return list;
    }
}
