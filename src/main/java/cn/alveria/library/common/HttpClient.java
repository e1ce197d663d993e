/*
 * Wraps a shared asynchronous HTTP client so callers receive either a decoded text body or raw
 * bytes through two small callback interfaces, with failures mapped onto the library's ErrorType
 * values. Each request method calls setHeader first, which puts the user agent and any stored
 * session cookie on the client from HttpUtil, then passes the request on with a handler bound to
 * the main looper. On success the handlers save a matching Set-Cookie into Session. On failure
 * they classify the result by status code and exception type. After the first delivery they drop
 * their callback reference. The user agent string is cached in static fields and is rebuilt after
 * an extension is set.
 */
package cn.alveria.library.common;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.alveria.library.utils.HttpUtil;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.ConnectException;
import java.net.HttpURLConnection;

import org.apache.http.Header;
import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClient {
    private static File mCacheDir;
    private static String mUserAgent;
    private static String mExtension;
    private static boolean mUserAgentChanged = true;

    /**
     * Lazily resolves the "http" folder under the app cache directory and creates it on first use.
     * Later calls return the cached File without checking again whether the folder still exists.
     */
    public static File getCacheDir() {
        if (mCacheDir == null) {
            mCacheDir = new File(Application.getContext().getCacheDir(), "http");
            if (!mCacheDir.exists()) {
                mCacheDir.mkdirs();
            }
        }
        return mCacheDir;
    }

    /**
     * Names a cache file by the MD5 of the URL string, so one URL always maps to the same file.
     * RequestParams sent separately are not part of the name.
     */
    public static File getCacheFile(String url) {
        String name = HashHelper.md5(url);
        return new File(getCacheDir(), name);
    }

    /**
     * With no connection, ERROR_NETWORK with a null message is reported synchronously on the
     * caller's thread and no request is sent. Otherwise the result arrives later through the
     * handler on the main thread.
     */
    public static void get(Context context, String url, HttpCallback cb) {
        if (!ConnectionHelper.isNetworkConnected(context)) {
            cb.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, null);
        } else {
            setHeader();
            HttpUtil.get(url, new HttpResponseHandler(cb));
        }
    }

    public static void post(Context context, String url, HttpCallback cb) {
        if (!ConnectionHelper.isNetworkConnected(context)) {
            cb.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, null);
        } else {
            setHeader();
            HttpUtil.post(url, new HttpResponseHandler(cb));
        }
    }

    /**
     * Uses the same offline check as the overloads without params. The param object is handed to
     * HttpUtil as it is.
     */
    public static void get(Context context, String url, RequestParams param, HttpCallback cb) {
        if (!ConnectionHelper.isNetworkConnected(context)) {
            cb.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, null);
        } else {
            setHeader();
            HttpUtil.get(url, param, new HttpResponseHandler(cb));
        }
    }

    public static void post(Context context, String url, RequestParams param, HttpCallback cb) {
        if (!ConnectionHelper.isNetworkConnected(context)) {
            cb.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, null);
        } else {
            setHeader();
            HttpUtil.post(url, param, new HttpResponseHandler(cb));
        }
    }

    /**
     * The file variants make no connectivity check, so an offline request reaches the caller only
     * through the handler's onFailure path.
     */
    public static void getFile(Context context, String url, HttpFileCallback cb) {
        setHeader();
        HttpUtil.get(url, new HttpFileResponseHandler(cb));
    }

    public static void postFile(Context context, String url, HttpFileCallback cb) {
        setHeader();
        HttpUtil.post(url, new HttpFileResponseHandler(cb));
    }

    public static void getFile(Context context, String url, RequestParams param, HttpFileCallback cb) {
        setHeader();
        HttpUtil.get(url, param, new HttpFileResponseHandler(cb));
    }

    public static void postFile(Context context, String url, RequestParams param, HttpFileCallback cb) {
        setHeader();
        HttpUtil.post(url, param, new HttpFileResponseHandler(cb));
    }

    /**
     * Delivers the raw body bytes. Its status mapping matches HttpResponseHandler, but it does no
     * text decoding and no leading-character check.
     */
    public static class HttpFileResponseHandler extends AsyncHttpResponseHandler {

        /**
         * Set to null after the single delivery, so the handler stops holding the caller's
         * callback.
         */
        private HttpFileCallback callback;

        HttpFileResponseHandler(HttpFileCallback callback) {
            // Binding to the main looper makes the library post onSuccess and onFailure to the UI
            // thread.
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // A 2xx status other than 200, such as 204, still lands in onSuccess but is reported
            // as ERROR_NETWORK with no message.
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // 网络错误
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, null);
                callback = null;
            } else {
                // Get cookie
                for (Header header: headers) {
                    // A cookie is stored only if its value contains both the domain marker and
                    // "_session_id=". The header name match is case-sensitive, and when several
                    // headers match, the last one wins.
                    if (header.getName().equals("Set-Cookie")) {
                        String cookie = header.getValue();
                        if (!TextUtils.isEmpty(cookie) && cookie.contains("domain=sample.example") && cookie.contains("_session_id=")) {
                            Session.setCookie(cookie);
                        }
                    }
                }
                callback.onCompleted(responseBody);
                callback = null;
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Status 0 means no HTTP response arrived, so the exception type picks the error.
            // ConnectTimeoutException maps to ERROR_TIMEOUT, and anything else, including
            // ConnectException, maps to ERROR_NETWORK.
            if (statusCode == 0) {
                if (error instanceof ConnectException) {
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, error.getMessage());
                    callback = null;
                } else if (error instanceof ConnectTimeoutException) {
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_TIMEOUT, error.getMessage());
                    callback = null;
                } else {
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, error.getMessage());
                    callback = null;
                }
            } else if (statusCode >= 500) {
                // Branch order matters: every status from 500 up becomes ERROR_SERVER_500 before
                // 401 and 404 are checked for their own types.
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_SERVER_500, error.getMessage());
                callback = null;
            } else if (statusCode == 401) {
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NO_AUTH, error.getMessage());
                callback = null;
            } else if (statusCode == 404) {
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NOT_FOUND, error.getMessage());
                callback = null;
            }  else if (statusCode == 400 && responseBody != null) {
                // For a 400 with a body, the JSON "error" field becomes the message. For example,
                // {"error":"bad_token"} yields ERROR_LOGIC with "bad_token". A non-JSON body or a
                // missing field leaves errorReason null, and the exception message is used
                // instead.
                String errorReason = null;
                try {
                    JSONObject temp = new JSONObject(new String(responseBody));
                    errorReason = temp.getString("error");
                    Log.d("debug", temp.optString("error_msg") + " " + errorReason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_LOGIC, errorReason != null ? errorReason : error.getMessage());
                callback = null;
            } else {
                // Remaining statuses, such as 403 or a 400 with no body, become ERROR_NETWORK.
                // This branch accepts a null error.
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, error != null ? error.getMessage() : null);
                callback = null;
            }
        }
    }

    /**
     * Text handler that decodes the body with the platform default charset and screens its first
     * character before handing it on.
     */
    public static class HttpResponseHandler extends AsyncHttpResponseHandler {

        private HttpCallback callback;

        HttpResponseHandler(HttpCallback callback) {
            super(Looper.getMainLooper());
            this.callback = callback;
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            if (statusCode != HttpURLConnection.HTTP_OK) {
                // 网络错误
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, null);
                callback = null;
            } else {
                // Get cookie
                for (Header header: headers) {
                    if (header.getName().equals("Set-Cookie")) {
                        String cookie = header.getValue();
                        if (!TextUtils.isEmpty(cookie) && cookie.contains("domain=sample.example") && cookie.contains("_session_id=")) {
                            Session.setCookie(cookie);
                        }
                    }
                }

                String response = new String(responseBody);

                // A body that begins with '<', CR or LF is reported as ERROR_WIFI_NEED_LOGIN
                // instead of being delivered. An empty body passes this test and reaches
                // onCompleted as "".
                if (response.startsWith("<") || response.startsWith("\r") || response.startsWith("\n")) {
                    // 假WiFi
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_WIFI_NEED_LOGIN, "假WiFi");
                    callback = null;
                } else {
                    callback.onCompleted(response);
                    callback = null;
                }
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Uses the same status mapping as HttpFileResponseHandler.onFailure, so keep the two
            // in step when changing either.
            if (statusCode == 0) {
                if (error instanceof ConnectException) {
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, error.getMessage());
                    callback = null;
                } else if (error instanceof ConnectTimeoutException) {
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_TIMEOUT, error.getMessage());
                    callback = null;
                } else {
                    callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, error.getMessage());
                    callback = null;
                }
            } else if (statusCode >= 500) {
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_SERVER_500, error.getMessage());
                callback = null;
            } else if (statusCode == 401) {
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NO_AUTH, error.getMessage());
                callback = null;
            } else if (statusCode == 404) {
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NOT_FOUND, error.getMessage());
                callback = null;
            }  else if (statusCode == 400 && responseBody != null) {
                String errorReason = null;
                try {
                    JSONObject temp = new JSONObject(new String(responseBody));
                    errorReason = temp.getString("error");
                    Log.d("debug", temp.optString("error_msg") + " " + errorReason);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_LOGIC, errorReason != null ? errorReason : error.getMessage());
                callback = null;
            } else {
                callback.onException(cn.alveria.library.api.Callback.ErrorType.ERROR_NETWORK, error != null ? error.getMessage() : null);
                callback = null;
            }
        }
    }

    /**
     * Sets headers on the client returned by HttpUtil.getClient() rather than on one request, so
     * they carry over to later requests made through that client. With no stored cookie, nothing
     * is added.
     */
    private static void setHeader() {
        // Add user agent
        HttpUtil.getClient().setUserAgent(getUserAgent());
        if (!TextUtils.isEmpty(Session.getCookie())) {
            HttpUtil.getClient().addHeader("Cookie", Session.getCookie());
        }
    }

    /**
     * Rebuilds the string when nothing is cached or an extension was set since the last build. The
     * prefix is "a" unless the package matches one of the two names. For example, the ZJY package
     * with version "2.1", brand X, model Y, release "9" and extension " foo" gives "azjy2.1-X Y-9
     * foo". A null version name appears as the text "null".
     */
    public static String getUserAgent() {
        if (mUserAgent == null || mUserAgentChanged) {
            mUserAgentChanged = false;
            String name = Application.getContext().getPackageName();
            String prefix = "a";
            if (name.equals(PackageHelper.ZJY_PACKAGE_NAME)) {
                prefix = "azjy";
            } else if (name.equals(PackageHelper.ZXWZ_PACKAGE_NAME)) {
                prefix = "azxwz";
            }
            mUserAgent = prefix + PackageHelper.getVersionName();
            mUserAgent = mUserAgent + "-" + Build.BRAND + " " + Build.MODEL + "-" + Build.VERSION.RELEASE;
            if (!TextUtils.isEmpty(mExtension)) {
                mUserAgent = mUserAgent + mExtension;
            }
        }
        return mUserAgent;
    }

    /**
     * Only marks the cache stale. The new string takes effect at the next getUserAgent call, which
     * setHeader makes before each request. The extension is appended with no separator, so it must
     * carry its own.
     */
    public static void setUserAgentExtension(String extension) {
        mUserAgentChanged = true;
        mExtension = extension;
    }

    /**
     * Each handler invokes one of these two methods once and then drops its reference. The offline
     * path in get and post calls onException directly.
     */
    public interface HttpCallback {
        void onCompleted(String response);
        void onException(cn.alveria.library.api.Callback.ErrorType type, String error);
    }

    public interface HttpFileCallback {
        void onCompleted(byte[] response);
        void onException(cn.alveria.library.api.Callback.ErrorType type, String error);
    }

    /**
     * Fetches the bytes through getFile, writes them to the cache file keyed by url alone, and
     * passes that file's path to cb. Errors are forwarded with their type and message unchanged.
     */
    public static void downloadFile(Context context, final String url, RequestParams param, String path, final cn.alveria.library.api.Callback<String> cb) {
        getFile(context, url, param, new HttpFileCallback() {
            @Override
            public void onCompleted(byte[] response) {
                File targetFile = getCacheFile(url);
                FileHelper.inputstreamToFile(new ByteArrayInputStream(response), targetFile);
                cb.onCompleted(targetFile.getPath());
            }

            @Override
            public void onException(cn.alveria.library.api.Callback.ErrorType type, String error) {
                cb.onException(type, error);
            }
        });
    }
}
