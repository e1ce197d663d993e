/*
 * Keeps the search history in two places: an in-memory list in Memory and a comma-joined string in
 * SharedPreferences under Prefs. The outer clear wipes both stores. Memory and Prefs do not talk
 * to each other, so callers must fill the memory list from load and persist changes with save
 * themselves.
 */
package cn.alveria.data.repository.search.cache;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 本地搜索历史记录
 */
public class SearchHistory {

    //清除历史记录
    public static void clear(Context context) {
        Memory.clear();
        Prefs.clear(context);
    }

    /**
     * 内存缓存历史记录。
     */
    public static class Memory {
        /**
         * Starts as an empty list, but clear sets it to null, so getItems can return either an
         * empty list or null.
         */
        private static List<String> items = Collections.emptyList();

        public synchronized static void setItems(List<String> items) {
            Memory.items = items;
        }

        public synchronized static List<String> getItems() {
            return items;
        }

        public synchronized static void clear() {
            // After this, getItems returns null rather than the initial empty list.
            items = null;
        }
    }

    /**
     * 存储到本地文件。
     */
    public static class Prefs {

        private static final String KEY_SEARCH_HISTORY = "search_history";
        private static final String DATA = "data";


        public synchronized static void save(Context context, List<String> list) {
            try {
                // commit writes synchronously. Items are joined with commas, so an item that
                // contains a comma loads back as several items; for example ["a,b","c"] is stored
                // as "a,b,c" and loads as three items.
                context.getSharedPreferences(KEY_SEARCH_HISTORY, Context.MODE_PRIVATE)
                        .edit()
                        .putString(DATA, TextUtils.join(",", list))
                        .commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public synchronized static List<String> load(Context context) {
            // Stays null when nothing is stored or the stored string is empty, which is also the
            // case after clear.
            List<String> list = null;
            try {
                String str = context.getSharedPreferences(KEY_SEARCH_HISTORY, Context.MODE_PRIVATE)
                        .getString(DATA, "");
                if (!TextUtils.isEmpty(str)) {
                    // The copy into an ArrayList gives a list that can grow; Arrays.asList alone
                    // is fixed-size. split drops trailing empty strings, so "a,b," yields two
                    // items.
                    list = new ArrayList<>(Arrays.asList(str.split(",")));
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return list;
        }

        public static void clear(Context context) {
            context.getSharedPreferences(KEY_SEARCH_HISTORY, Context.MODE_PRIVATE)
                    .edit()
                    .putString(DATA, "")
                    .commit();
        }
    }
}
