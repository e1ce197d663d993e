/*
 * Downloads a URL to a file path with Retrofit and RxJava, and reports the end to a
 * DownloadCallback. The constructor builds one client and service, and every download reuses them.
 * Each call fetches the body on an io thread and writes it to the path inside map. It then
 * switches to the main thread, so the callback runs there and gets exactly one of onError or
 * onComplete.
 */
package cn.alveria.util.download.api;

import cn.alveria.util.common.FileUtils;
import cn.alveria.util.download.DownloadCallback;
import cn.alveria.util.download.Downloader;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public class FileDownloader implements Downloader {

    private DownloadService service;

    public FileDownloader() {
        // The read timeout covers each socket read rather than the whole transfer, so a slow but
        // steady download is not cut off after 15 seconds.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();

        service = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                //base url is necessary, but it will not be used sometimes.
                .baseUrl("http://base.example/")
                .build()
                .create(DownloadService.class);
    }

    @Override
    public void download(final String url, final String path, final DownloadCallback callback) {
        service.download(url)
                .subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, File>() {
                    @Override
                    public File apply(ResponseBody body) throws Exception {
                        File file = new File(path);
                        boolean success = FileUtils.writeStream(body.byteStream(), file);
                        // A write that reports success but leaves an absent or empty file still
                        // fails, for example when the body is zero bytes long.
                        if (success && file.exists() && file.length() > 0) {
                            return file;
                        } else {
                            // Thrown inside map, this ends the stream and reaches onError, which
                            // forwards it to the callback. HTTP error statuses also arrive there,
                            // as exceptions from the Retrofit adapter.
                            throw new RuntimeException("save file failed.");
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onNext(File file) {
                        onFileSaved(file);
                    }

                    protected void onFileSaved(File file) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onComplete() {
                        callback.onComplete();
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }
}
