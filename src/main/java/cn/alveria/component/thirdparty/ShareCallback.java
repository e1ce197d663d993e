/*
 * Receives the Response produced by a share or login call.
 */
package cn.alveria.component.thirdparty;

public interface ShareCallback<T> {
    void onResult(Response<T> result);
}
