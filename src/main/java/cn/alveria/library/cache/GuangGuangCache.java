/*
 * Caches a list of ads and one hot model both in static memory and as JSON in the
 * SharedPreferences file "guangguang", under the keys "ads" and "hot". The memory and file layers
 * are independent, so callers choose which to read and save to each separately. Disk loads return
 * null when nothing is stored, when clear() has written an empty string, or when the JSON fails to
 * parse. clear() wipes memory, then disk.
 */
package cn.alveria.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import cn.alveria.library.common.Application;
import cn.alveria.library.model.Version31AdsModel;
import cn.alveria.library.model.Version31HotModel;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 逛一逛缓存管理
 */
public class GuangGuangCache {

    /**
     * Both fields start null, so loadAds and loadHot return null until something is saved.
     */
    public static class Memeory {
        private static List<Version31AdsModel> ads;
        private static Version31HotModel hot;

        public static synchronized void saveAds(List<Version31AdsModel> data) {
            ads = data;
        }

        public static synchronized List<Version31AdsModel> loadAds() {
            return ads;
        }

        public static synchronized void saveHot(Version31HotModel data) {
            hot = data;
        }

        public static synchronized Version31HotModel loadHot() {
            return hot;
        }

        /**
         * The ads list is emptied in place before the reference is dropped, so the list the caller
         * passed to saveAds is emptied too; hot is only dropped.
         */
        public static void clear() {
            if (ads != null) {
                ads.clear();
                ads = null;
            }
            hot = null;
        }
    }

    public static class File {
        private static final String spFileName = "guangguang";

        /**
         * A default Gson with no type adapters is used, so fields are written by reflection;
         * loadAds reads them back with the same kind of Gson.
         */
        public static synchronized void saveAds(List<Version31AdsModel> data) {
            try {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();
                String result = gson.toJson(data);

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        spFileName, Context.MODE_APPEND);
                sp.edit().putString("ads", result).commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public static synchronized List<Version31AdsModel> loadAds() {
            // Stays null unless a non-empty string parses, so a missing key, an empty string or
            // bad JSON all yield null.
            List<Version31AdsModel> data = null;
            try {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();
                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        spFileName, Context.MODE_APPEND);
                String result = sp.getString("ads", "");

                if (!TextUtils.isEmpty(result)) {
                    // The TypeToken keeps the element type, so the list holds Version31AdsModel
                    // objects rather than generic maps.
                    data = gson.fromJson(result,
                            new TypeToken<List<Version31AdsModel>>() {
                            }.getType());
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return data;
        }

        public static synchronized void saveHot(Version31HotModel data) {
            try {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();
                String result = gson.toJson(data);

                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        spFileName, Context.MODE_APPEND);
                sp.edit().putString("hot", result).commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public static synchronized Version31HotModel loadHot() {
            Version31HotModel data = null;
            try {
                GsonBuilder builder = new GsonBuilder();
                final Gson gson = builder.create();
                SharedPreferences sp = Application.getContext().getSharedPreferences(
                        spFileName, Context.MODE_APPEND);
                String result = sp.getString("hot", "");

                if (!TextUtils.isEmpty(result)) {
                    // Hot is a single object, so its class is passed directly and no TypeToken is
                    // needed.
                    data = gson.fromJson(result, Version31HotModel.class);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            return data;
        }

        public static void clear() {
            SharedPreferences sp = Application.getContext().getSharedPreferences(
                    spFileName, Context.MODE_APPEND);
            // Both keys are blanked in one editor and one commit, so ads and hot are cleared
            // together.
            sp.edit().putString("ads", "")
                    .putString("hot", "")
                    .commit();
        }
    }

    public static void clear() {
        Memeory.clear();
        File.clear();
    }
}
