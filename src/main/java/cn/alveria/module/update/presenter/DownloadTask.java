/*
 * Downloads a URL and reports each stage to a listener, which UpdatePresenter relays one to one to
 * a DownloadCallback.
 */
package cn.alveria.module.update.presenter;

public interface DownloadTask {

    void startDownload(String url, DownloadListener listener);

    interface DownloadListener {

        void onStart();

        void onSuccess(String path);

        void onProgress(float progress);

        void onCancel();

        void onFailure();
    }
}
