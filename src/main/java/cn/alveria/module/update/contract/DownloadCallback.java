/*
 * Callbacks that UpdatePresenter forwards from a running download to the UI layer.
 */
package cn.alveria.module.update.contract;

public interface DownloadCallback {

    void onStart();

    void onProgress(float progress);

    void onSuccess(String path);

    void onCancel();

    void onFailure();
}
