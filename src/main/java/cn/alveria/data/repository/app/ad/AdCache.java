/*
 * Groups ad caches: a static in-memory list of Lianlian ads, and ad models stored as JSON in the
 * "adFile" preferences with one key per page. clearAll empties both. All state is static, so it is
 * shared across the whole process.
 */
package cn.alveria.data.repository.app.ad;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.data.entity.app.AdModel;
import cn.alveria.data.entity.shop.LianlianAdsModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.List;

public class AdCache {

    public static void clearAll(Context context) {
        LianlianAdsHolder.clear();
        AdPrefsStore.clearAds(context);
    }


    public static class LianlianAdsHolder {

        /**
         * Null means no list is held; clear resets the field to null.
         */
        private static List<LianlianAdsModel> ads;

        public static void clear() {
            if (ads != null) {
                // Clearing before dropping the reference also empties the list for any code still
                // holding it.
                ads.clear();
                ads = null;
            }
        }

    }

    public static class AdPrefsStore {
        /**
         * Synchronized on AdPrefsStore, so a save and a load do not interleave. The key is
         * "adFile_" plus the page name; for example, page "home" gives "adFile_home".
         */
        public static synchronized void saveAd(Context context, AdModel model, String pagerName) {
            try {
                Gson gson = new Gson();
                String json = gson.toJson(model);
                context.getSharedPreferences("adFile", Context.MODE_PRIVATE)
                        .edit()
                        .putString("adFile_" + pagerName, json)
                        .commit();
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        public static synchronized AdModel loadAd(Context context, String pagerName) {
            AdModel model = null;
            try {
                String json = context.getSharedPreferences("adFile", Context.MODE_PRIVATE)
                        .getString("adFile_" + pagerName, null);
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    model = gson.fromJson(json, AdModel.class);
                }
            } catch (JsonSyntaxException e) {
                // Unparsable JSON is logged, and null is returned.
                e.printStackTrace();
            }
            return model;
        }

        public static void clearAds(Context context) {
            // Not synchronized, and it removes the saved ads of every page in the file, not just
            // one.
            context.getSharedPreferences("adFile", Context.MODE_PRIVATE).edit().clear().commit();
        }

    }


}
