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
        Request.Builder requestBuilder = new Request.Builder().a(model.b());
        for (Map.Entry<String, String> headerEntry : model.c().entrySet()) {
            requestBuilder.b(headerEntry.getKey(), headerEntry.getValue());
        }
        Request request = requestBuilder.a();
        Response response = client.newCall(request).b();
        responseBody = response.h();
        if (!response.d()) {
            throw new IOException("Request failed with code: " + response.c());
        }

        long contentLength = responseBody.b();
        stream = ContentLengthInputStream.obtain(responseBody.d(), contentLength);
        return stream;
    }

    /** 加载完成后调用，这意味着这个对象不会被使用，资源可以被释放。*/
    @Override
    public void a() {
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
    public String b() {
        return model.d();
    }

    @Override public void c() {
        // ignored
    }
}
