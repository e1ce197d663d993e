package cn.alveria.library.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * The one loopj client of the app, so headers set on it (cookie, user agent) go with every
 * request.
 */
public class HttpUtil {

    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        client.setTimeout(20 * 1000);
    }

    public static AsyncHttpClient getClient() {
        return client;
    }

    public static void get(String url, AsyncHttpResponseHandler handler) {
        client.get(url, handler);
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.get(url, params, handler);
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        client.post(url, handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        client.post(url, params, handler);
    }
}
