package cn.alveria.data.store;

import cn.alveria.data.base.Callback;

/**
 * 加载器
 * <p>
 * 返回指定类型的实体
 */
public interface Loader<T> {
    /**
     * 加载
     *
     * @param request  请求
     * @param callback 加载结果回调
     */
    void load(LoadRequest request, Callback<T> callback);
}
