package cn.alveria.library.cache;

import cn.alveria.data.entity.shop.LianlianAdsModel;

import java.util.List;

/**
 * Holds the ad list in memory only, so it is lost when the process ends.
 */
public class AdCache {
    /**
     * 内存缓存
     */
    public static class Memeory {

        private static List<LianlianAdsModel> ads;

        public static synchronized void saveAds(List<LianlianAdsModel> data) {
            ads = data;
        }

        public static synchronized List<LianlianAdsModel> loadAds() {
            return ads;
        }

        /**
         * Like save and load, this is synchronized. It empties the list passed to saveAds,
         * so the caller's list is emptied too.
         */
        public static synchronized void clear() {
            if (ads != null) {
                ads.clear();
                ads = null;
            }
        }
    }

    public static void clear() {
        Memeory.clear();
    }
}
