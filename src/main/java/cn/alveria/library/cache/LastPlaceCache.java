/*
 * Caches a list of Version31GuessModel both in a static memory field and as JSON under the key
 * "data" in the SharedPreferences file "last_place". The two layers are not kept in step: a caller
 * that wants the list to survive a restart calls both saves, and reads memory or disk as it
 * chooses. clear() resets both.
 */
package cn.alveria.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.common.Application;
import cn.alveria.library.model.Version31GuessModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class LastPlaceCache {
    public static class Memeory {
        private static List<Version31GuessModel> data;

        public static synchronized void save(List<Version31GuessModel> data) {
            Memeory.data = data;
        }

        public static synchronized List<Version31GuessModel> load() {
            return data;
        }

        /**
         * Only the reference is dropped, so the list the caller passed to save is left intact.
         */
        public static void clear() {
            data = null;
        }
    }

    public static class File {

        public static synchronized void save(List<Version31GuessModel> data) {
            try {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();
                String result = gson.toJson(data);

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        "last_place", Context.MODE_APPEND);
                // commit writes synchronously before the method returns.
                sp.edit().putString("data", result).commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public static synchronized List<Version31GuessModel> load() {
            // Stays null for a missing key, for the empty string written by clear(), or when
            // parsing throws JsonSyntaxException.
            List<Version31GuessModel> data = null;
            try {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        "last_place", Context.MODE_APPEND);
                String result = sp.getString("data", "");

                if (!TextUtils.isEmpty(result)) {
                    // The TypeToken keeps the element type so Gson builds Version31GuessModel
                    // items.
                    data = gson.fromJson(result,
                            new TypeToken<List<Version31GuessModel>>() {
                            }.getType());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return data;
        }

        public static void clear() {
            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    "last_place", Context.MODE_APPEND);
            // Blanks the value instead of removing the key; load treats the empty string as
            // nothing saved.
            sp.edit().putString("data", "").commit();
        }
    }

    public static void clear() {
        Memeory.clear();
        File.clear();
    }
}
