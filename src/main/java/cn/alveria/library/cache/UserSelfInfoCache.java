/*
 * Holds the user's own profile in a static memory field and as JSON under the key "data" in the
 * SharedPreferences file "self_info". The layers are independent: callers save to both and read
 * the one they need. Both the save and load paths register GenderSerializer, so the gender field
 * is written and read in the same custom form. clear() drops memory and blanks disk.
 */
package cn.alveria.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.Application;
import cn.alveria.library.model.UserSelfInfoModel;
import cn.alveria.library.model.serializer.GenderSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class UserSelfInfoCache {
    public static class Memeory {

        /**
         * Null until save is called or after clear().
         */
        private static UserSelfInfoModel data;

        public static synchronized void save(UserSelfInfoModel data) {
            Memeory.data = data;
        }

        public static synchronized UserSelfInfoModel load() {
            return data;
        }

        public static void clear() {
            data = null;
        }
    }

    public static class File {
        /**
         * Only Gender gets a custom adapter here; the other fields are written by reflection.
         */
        public static synchronized void save(UserSelfInfoModel data) {
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                Gson gson = builder.create();
                String result = gson.toJson(data);

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        "self_info", Context.MODE_APPEND);
                // commit writes synchronously; its result is not checked.
                sp.edit().putString("data", result).commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public static synchronized UserSelfInfoModel load() {
            // Stays null for a missing key, the empty string written by clear(), or JSON that
            // throws JsonSyntaxException.
            UserSelfInfoModel data = null;
            try {
                GsonBuilder builder = new GsonBuilder();
                // The same Gender adapter as in save is registered so the stored gender parses
                // back.
                builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                final Gson gson = builder.create();

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        "self_info", Context.MODE_APPEND);
                String result = sp.getString("data", "");

                if (!TextUtils.isEmpty(result)) {
                    data = gson.fromJson(result, UserSelfInfoModel.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return data;
        }

        public static void clear() {
            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    "self_info", Context.MODE_APPEND);
            // Blanks the value rather than removing the key; load treats the empty string as
            // nothing stored.
            sp.edit().putString("data", "").commit();
        }
    }

    public static void clear() {
        // Memory is cleared before disk, so both layers are empty once this returns.
        Memeory.clear();
        File.clear();
    }
}
