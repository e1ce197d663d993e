/*
 * Maps a room id to its etag string through one instance created when the class loads. The
 * constructor reads the whole map from the key "data" in the SharedPreferences file "room_chat"
 * once; after that, reads come only from memory. Each save puts the entry in memory and then
 * rewrites the whole map to disk. The static methods are the only entry points and delegate to
 * that instance.
 */
package cn.alveria.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.common.Application;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

/**
 * 群聊的 etag 缓存，先内存后硬盘
 */
public class RoomChatEtagCache {

    private Map<String, String> data;
    private Gson gson;
    /**
     * Eager creation means the first use of the class reads disk, so Application.getContext() must
     * already return a context by then.
     */
    private static RoomChatEtagCache instance = new RoomChatEtagCache();

    public static void saveEtag(String roomId, String etag) {
        instance.save(roomId, etag);
    }

    public static String loadEtag(String roomId) {

        return instance.load(roomId);
    }

    public static void clearEtags() {
        instance.clear();
    }

    private RoomChatEtagCache() {
        GsonBuilder builder = new GsonBuilder();
        // gson must be built before loadFromFile runs, because loadFromFile parses with this
        // field.
        gson = builder.create();
        data = loadFromFile();
        // A missing, blank or unparsable stored value leaves data null; an empty HashMap replaces
        // it so later puts work.
        if (data == null) {
            data = new HashMap<>();
        }
    }

    /**
     * The full map is written each time; for example, with {"r1":"e1"} in memory, saving r2/e2
     * writes {"r1":"e1","r2":"e2"}.
     */
    private synchronized void save(String key, String value) {
        saveToMem(key, value);
        saveToFile(data);
    }

    private String load(String key) {
        // Disk is never read here; it was read once in the constructor.
        return loadFromMem(key);
    }

    /**
     * Empties the map and blanks the stored JSON, so the next constructor run also starts with an
     * empty map.
     */
    private synchronized void clear() {
        clearMem();
        clearFile();
    }

    private String loadFromMem(String key) {
        return data.get(key);
    }

    private void saveToMem(String key, String value) {
        data.put(key, value);
    }

    private void clearMem() {
        data.clear();
    }

    private Map<String, String> loadFromFile() {

        Map<String, String> data = null;
        try {
            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    "room_chat", Context.MODE_APPEND);
            String result = sp.getString("data", "");

            if (!TextUtils.isEmpty(result)) {
                data = gson.fromJson(result,
                        new TypeToken<Map<String, String>>() {
                        }.getType());
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return data;
    }

    private void saveToFile(Map<String, String> data) {
        try {
            String result = gson.toJson(data);

            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    "room_chat", Context.MODE_APPEND);
            // Overwrites the previous JSON as a whole, and commit writes synchronously.
            sp.edit().putString("data", result).commit();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private void clearFile() {
        SharedPreferences sp = Application.getContext().getSharedPreferences(
                "room_chat", Context.MODE_APPEND);
        sp.edit().putString("data", "").commit();
    }
}
