/*
 * Receives the Response that an asynchronous request produces.
 */
package cn.alveria.module.update.presenter;

public interface ResponseCallback<T> {

    void onResponse(Response<T> response);
}
