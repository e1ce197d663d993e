/*
 * Keeps the followed users, fans, friends and a map of basic user info by id in static memory, and
 * persists only the user-info map as JSON in the SharedPreferences file "follow". getUserInfoMap
 * reads memory first and falls back to disk only when the memory map is empty; the disk result is
 * not copied back into memory. The memory and disk layers share no state, so a caller that wants
 * both filled must save to each. clear() wipes memory first, then disk.
 */
package cn.alveria.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.api.User;
import cn.alveria.library.common.Application;
import cn.alveria.library.model.UserInfoBasicModel;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FollowsCache {

    /**
     * 简单的用户信息，先内存后硬盘
     */
    public static Map<String, UserInfoBasicModel> getUserInfoMap() {
        // The memory map is returned as the stored reference, not a copy, so changes by the caller
        // land in the cache.
        Map<String, UserInfoBasicModel> userInfoMap = Memeory.loadUserInfos();
        // An empty memory map, for example at startup or after clear(), sends the read to disk; if
        // disk is also empty the caller gets an empty map, never null.
        if (userInfoMap.isEmpty()) {
            userInfoMap = File.loadUserInfos();
        }
        return userInfoMap;
    }

    /**
     * 内存缓存
     */
    public static class Memeory {
        /**
         * The lists start empty rather than null so readers need no null check; each saveX
         * replaces the reference with the caller's list without copying it.
         */
        private static List<UserInfoBasicModel> follows = Collections.emptyList();
        private static List<UserInfoBasicModel> fans = Collections.emptyList();
        private static List<UserInfoBasicModel> friends = Collections.emptyList();
        /**
         * Keyed by user id, taken from getId() in appendUserInfo; appending a user whose id is
         * already present replaces the earlier entry.
         */
        private static Map<String, UserInfoBasicModel> userInfos = new HashMap<>();

        public static synchronized void saveFollows(List<UserInfoBasicModel> data) {
            follows = data;
        }

        public static synchronized List<UserInfoBasicModel> loadFollows() {
            return follows;
        }

        public static synchronized void saveFans(List<UserInfoBasicModel> data) {
            fans = data;
        }

        /**
         * Appends to whichever list was last stored by saveFans, so the caller's original list
         * grows too.
         */
        public static synchronized void addFans(List<UserInfoBasicModel> data) {
            fans.addAll(data);
        }

        public static synchronized List<UserInfoBasicModel> loadFans() {
            return fans;
        }

        public static synchronized void saveFriends(List<UserInfoBasicModel> data) {
            friends = data;
        }

        public static synchronized List<UserInfoBasicModel> loadFriends() {
            return friends;
        }

        /**
         * After this, appendUserInfo and appendUserInfos write into the caller's map, because the
         * reference is kept as is.
         */
        public static synchronized void saveUserInfos(Map<String, UserInfoBasicModel> data) {
            userInfos = data;
        }

        public static synchronized void appendUserInfo(UserInfoBasicModel data) {
            userInfos.put(data.getId(), data);
        }

        /**
         * For duplicate ids the entry in data wins, as with HashMap.putAll.
         */
        public static synchronized void appendUserInfos(Map<String, UserInfoBasicModel> data) {
            userInfos.putAll(data);
        }

        public static synchronized Map<String, UserInfoBasicModel> loadUserInfos() {
            return userInfos;
        }

        /**
         * This empties the caller's collections in place.
         */
        public static synchronized void clear(){
            follows.clear();
            fans.clear();
            friends.clear();
            userInfos.clear();
        }
    }

    /**
     * 硬盘缓存
     */
    public static class File {
        private static final String spFileName = "follow";

        /**
         * Gender and JobType are written through their custom serializers; loadUserInfos registers
         * the same two adapters so the stored text reads back into the same values.
         */
        public static synchronized void saveUserInfos(Map<String, UserInfoBasicModel> data) {
            try {
                final GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(User.Gender.class, new GenderSerializer())
                        .registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                final Gson gson = builder.create();
                String result = gson.toJson(data);

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        spFileName, Context.MODE_APPEND);
                // commit writes synchronously, so the value is on disk before the method returns;
                // its boolean result is not checked.
                sp.edit().putString("user_infos", result).commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        /**
         * Returns an immutable empty map when nothing is stored, when clear() has written an empty
         * string, or when parsing throws JsonSyntaxException, because data is only reassigned
         * after a successful parse.
         */
        public static synchronized Map<String, UserInfoBasicModel> loadUserInfos() {
            Map<String, UserInfoBasicModel> data = Collections.emptyMap();
            try {
                final GsonBuilder builder = new GsonBuilder();
                builder.registerTypeAdapter(User.Gender.class, new GenderSerializer())
                        .registerTypeAdapter(User.JobType.class, new JobTypeSerializer());
                final Gson gson = builder.create();
                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        spFileName, Context.MODE_APPEND);
                String result = sp.getString("user_infos", "");

                if (!TextUtils.isEmpty(result)) {
                    // The TypeToken keeps the generic type, so Gson builds UserInfoBasicModel
                    // values instead of generic maps.
                    data = gson.fromJson(result,
                            new TypeToken<Map<String, UserInfoBasicModel>>() {
                            }.getType());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return data;
        }

        public static void clear() {
            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    spFileName, Context.MODE_APPEND);
            // An empty string is written instead of removing the key; loadUserInfos treats it as
            // nothing stored.
            sp.edit().putString("user_infos", "").commit();
        }
    }

    public static void clear() {
        Memeory.clear();
        File.clear();
    }
}
