package cn.alveria.data.store;

import io.reactivex.Observable;

/**
 * 数据存储
 * <p>
 * 实体表存储空间
 */
public interface DataStore<T> {
    /**
     * 观察
     *
     * @return 观察结果
     */
    Observable<ValueChange<T>> observe();

    /**
     * 移除
     *
     * @param key 键
     */
    void remove(String key);

    /**
     * 存放
     *
     * @param key   键
     * @param value 实体数据
     */
    void put(String key, T value);

    /**
     * 获取
     *
     * @param key 键
     * @return 获取实体数据
     */
    T get(String key);
}
