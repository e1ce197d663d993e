package cn.alveria.data.store;

import java.util.List;

import cn.alveria.data.base.Callback;

/**
 * 列表加载器
 */
public interface ListLoader<T> {
    /**
     * 加载
     *
     * @param request  请求
     * @param callback 加载结果回调
     */
    void load(LoadRequest request, Callback<List<T>> callback);
}
