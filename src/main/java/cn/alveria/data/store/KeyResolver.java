package cn.alveria.data.store;

/**
 * 键定位器
 * <p>
 * 根据指定实体获取对应的键
 */
public interface KeyResolver<T> {
    /**
     * 获取
     *
     * @param table 表
     * @return 该表对应的键
     */
    String keyOf(T table);
}
