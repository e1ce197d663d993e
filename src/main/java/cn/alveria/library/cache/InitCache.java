/*
 * Holds one InitModel in static memory; save replaces it, and load returns null until the first
 * save.
 */
package cn.alveria.library.cache;

import cn.alveria.library.model.InitModel;

public class InitCache {
    public static class Memeory {
        private static InitModel data;

        public static synchronized void save(InitModel data) {
            Memeory.data = data;
        }

        public static synchronized InitModel load() {
            return data;
        }
    }
}
