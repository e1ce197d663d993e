/*
 * Contract for a cache that can report its size and be emptied.
 */
package cn.alveria.module.im.presenter;

public interface CacheStore {

    /**
     * 缓存大小
     */
    long getCacheSize();

    /**
     * 清空缓存
     */
    void clear();
}
