/*
 * Receives a download's outcome: its failure cause, or completion.
 */
package cn.alveria.util.download;

public interface DownloadCallback {
    void onError(Throwable exception);

    void onComplete();
}
