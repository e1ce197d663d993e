/*
 * Deprecated view contract for the loading, refreshing, error and data states of a single result.
 */
package cn.alveria.c.a.view;

import cn.alveria.c.a.error.AppException;

@Deprecated
public interface LoadView<T> {
    void showLoading();

    void hideLoading();

    void showRefreshing();

    void hideRefreshing();

    void showError(AppException e);

    void showData(T data);
}
