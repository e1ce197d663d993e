/*
 * Fetches a URL into a local file path and reports the outcome through a callback.
 */
package cn.alveria.util.download;

public interface Downloader {
    void download(String url, String path, DownloadCallback callback);
}
