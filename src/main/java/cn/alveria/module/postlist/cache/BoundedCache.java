package cn.alveria.module.postlist.cache;

/**
 * Keeps at most maxSize entries; when full, put drops the entry at index 0 of the map before
 * adding the new one.
 */
public class BoundedCache<T> {

    private final int maxSize;

    private final android.support.v4.util.ArrayMap<String, T> entries;

    private int size;

    public static class Builder<T> {
        private int maxSize = Integer.MAX_VALUE;

        public Builder() {
        }

        public Builder<T> setMaxSize(int maxSize) {
            this.maxSize = maxSize;
            return this;
        }

        public BoundedCache<T> build() {
            return new BoundedCache<>(maxSize);
        }
    }

    private BoundedCache(int maxSize) {
        this.maxSize = maxSize;
        this.size = 0;
        entries = new android.support.v4.util.ArrayMap<>();
    }

    public boolean contains(String key) {
        return entries.containsKey(key);
    }

    public void put(String key, T value) {
        // when full, drop the entry at index 0 before adding
        if (!entries.containsKey(key) && size + 1 > maxSize) {
            // Only a new key grows the map, so overwriting an existing key in a full cache keeps
            // every entry.
            entries.removeAt(0);
            size = entries.size();
        }
        entries.put(key, value);
        size = entries.size();
    }

    public T get(String key) {
        return entries.get(key);
    }

    public void clear() {
        entries.clear();
        size = 0;
    }
}
