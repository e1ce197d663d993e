/*
 * Holds the push settings in a static memory field and as JSON under the key "data" in the
 * SharedPreferences file "push_settings". The two layers are separate: callers save to each and
 * read whichever they need, and memory starts null. clear() drops the memory copy and blanks the
 * stored JSON.
 */
package cn.alveria.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.common.Application;
import cn.alveria.library.model.PushSettingsModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 推送设置缓存
 */
public class PushSettingsCache {

    public static class Memeory {

        private static PushSettingsModel data;

        public static synchronized void save(PushSettingsModel data) {
            Memeory.data = data;
        }

        public static synchronized PushSettingsModel load() {
            return data;
        }

        public static void clear() {
            data = null;
        }
    }

    public static class File {
        /**
         * A plain Gson with no adapters writes the model by reflection; load reads it with another
         * plain Gson, so the two match.
         */
        public static synchronized void save(PushSettingsModel data) {
            try {
                final Gson gson = new Gson();
                String result = gson.toJson(data);

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        "push_settings", Context.MODE_APPEND);
                sp.edit().putString("data", result).commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public static synchronized PushSettingsModel load() {
            // Returns null when nothing is stored, after clear(), or when parsing throws
            // JsonSyntaxException.
            PushSettingsModel data = null;
            try {
                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        "push_settings", Context.MODE_APPEND);
                String result = sp.getString("data", "");

                if (!TextUtils.isEmpty(result)) {
                    data = new Gson().fromJson(result, PushSettingsModel.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return data;
        }

        public static void clear() {
            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    "push_settings", Context.MODE_APPEND);
            // An empty string stands for "no settings"; load skips parsing it and returns null.
            sp.edit().putString("data", "").commit();
        }
    }

    public static void clear() {
        Memeory.clear();
        File.clear();
    }
}
