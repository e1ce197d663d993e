/*
 * Performs one blocking OkHttp request for a GlideUrl and exposes the body as a length-aware
 * InputStream. loadData runs the request and keeps the body and stream in fields, so cleanup,
 * called after loading, can close whatever was opened.
 */
package cn.alveria.util.imageloader.glide;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpStreamFetcher implements DataFetcher {

    private final OkHttpClient client;
    private final GlideUrl model;
    private InputStream stream;
    private ResponseBody responseBody;

    @Override
    public Object loadData(Priority priority) throws Exception {
        return fetchStream(priority);
    }

    public OkHttpStreamFetcher(OkHttpClient client, GlideUrl model) {
        this.client = client;
        this.model = model;
    }

    public InputStream fetchStream(Priority priority) throws Exception {
        Request.Builder requestBuilder = new Request.Builder().url(model.toStringUrl());
        for (Map.Entry<String, String> headerEntry : model.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.build();
        // execute() blocks the calling thread until the response arrives, so loadData must run off
        // the main thread.
        Response response = client.newCall(request).execute();
        // The body is kept before the status check so that cleanup can still close it when a
        // non-2xx response throws below.
        responseBody = response.body();
        if (!response.isSuccessful()) {
            throw new IOException("Request failed with code: " + response.code());
        }

        long contentLength = responseBody.contentLength();
        // ContentLengthInputStream is given the length the body reports, which OkHttp gives as -1
        // when it is unknown.
        stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
        return stream;
    }

    /** 加载完成后调用，这意味着这个对象不会被使用，资源可以被释放。*/
    @Override
    public void cleanup() {
        // Either field may be null if loadData failed early, and close errors are swallowed so
        // that the body is still closed after the stream.
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                // Ignored
            }
        }
        if (responseBody != null) {
            try {
                responseBody.close();
            } catch (Exception e) {
                // Ignored
            }
        }
    }

    /**
     * Returns a string uniquely identifying this fetcher for the cache.
     */
    @Override
    public String getId() {
        return model.getCacheKey();
    }

    /**
     * Nothing is cancelled; a started call runs until it ends.
     */
    @Override public void cancel() {
        // ignored
    }
}
