/*
 * Deprecated load view with extra callbacks for appending data that arrives in increments, such as
 * later pages.
 */
package cn.alveria.c.a.view;

import cn.alveria.c.a.error.AppException;

@Deprecated
public interface IncrementalView<T> extends LoadView<T> {
    void showIncrementalLoading();

    void hideIncrementalLoading();

    void showIncrementalData(T data);

    void showIncrementalError(AppException e);
}
