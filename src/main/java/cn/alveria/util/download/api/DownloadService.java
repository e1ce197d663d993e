/*
 * Retrofit endpoint that takes a full URL per call; @Streaming leaves the body unbuffered so large
 * files are read as a stream.
 */
package cn.alveria.util.download.api;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;
import okhttp3.ResponseBody;

public interface DownloadService {

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String fileUrl);
}
