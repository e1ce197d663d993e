/*
 * Two-method result sink for asynchronous-style calls: onSuccess receives the typed model, and
 * onError receives any failure.
 */
package cn.alveria.data.base;

public interface Callback<T> {
    void onSuccess(T model);

    void onError(Throwable t);
}
