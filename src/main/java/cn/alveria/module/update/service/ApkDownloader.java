/*
 * Downloads an APK into the app cache with the FileDownloader library and turns the library's
 * callbacks into DownloadListener events. The file name is a hash of the URL, so the same URL
 * always maps to the same path.
 */
package cn.alveria.module.update.service;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.module.update.presenter.DownloadTask;
import cn.alveria.util.common.HashUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;

/**
 * apk下载器
 */
public class ApkDownloader implements DownloadTask {

    private Context context;

    public ApkDownloader(Context context) {
        this.context = context;
        // FileDownloader.setup has to run before getImpl is used in startDownload, so it is done
        // once per downloader here.
        FileDownloader.setup(context);
    }

    @Override
    public void startDownload(String url, final DownloadListener listener) {
        // An empty or null URL fails at once, without reaching the downloader.
        if (TextUtils.isEmpty(url)) {
            listener.onFailure();
            return;
        }
        String hashedUrl = HashUtils.hash(url);
        // Falls back to a fixed name when the hash comes back empty, so the path never ends in a
        // bare .apk.
        final String name = TextUtils.isEmpty(hashedUrl) ? "exampleapp" : hashedUrl;
        final String path = new File(new File(context.getCacheDir(), "Downloads"), name + ".apk").getPath();
        FileDownloader.getImpl()
                .create(url)
                .setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        listener.onStart();
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Fraction of bytes received: 2,500,000 of 10,000,000 gives 0.25. Because
                        // the division is in float, a totalBytes of 0 gives NaN or Infinity.
                        listener.onProgress(soFarBytes / (float) totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        listener.onSuccess(path);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // A pause is reported to the listener as a cancel.
                        listener.onCancel();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        listener.onFailure();
                    }
                })
                .start();
    }

}
