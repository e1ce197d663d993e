/*
 * Fetches the server addresses at startup and installs them in Session. init returns a valid
 * cached InitModel at once. Otherwise initInternal queries the primary host and, on any failure
 * other than a network error, retries once on a second host. A successful reply is cached and sets
 * Session's base URL and XMPP URL, which the other API classes use to build their request URLs.
 * Both are set before the caller's callback runs.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.cache.InitCache;
import cn.alveria.library.common.HashHelper;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.PackageHelper;
import cn.alveria.library.common.PhoneInfoHelper;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.InitModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class Init {
    public static final String WEB_HOST = "https://api.checkin-service.example/";

    public static void init(final Context context, final Callback<InitModel> cb) {
        InitModel data = InitCache.Memeory.load();
        // On a cache hit, cb runs synchronously and no request is sent.
        if (data != null && Init.isValid(data)) {
            cb.onCompleted(data);
        } else {
            initInternal(context, cn.alveria.data.remote.api.ApiHost.url(Init.WEB_HOST + "init/init"), new Callback<InitModel>() {
                @Override
                public void onCompleted(InitModel object) {
                    cb.onCompleted(object);
                }

                @Override
                public void onException(Callback.ErrorType type, String error) {
                    // Network errors go straight to the caller. Any other error type, including
                    // ERROR_JSON_PARSE for invalid data, falls back to the second host. That retry
                    // receives the original cb, so its failure is final.
                    if (type == Callback.ErrorType.ERROR_NETWORK) {
                        cb.onException(type, error);
                    } else {
                        initInternal(context, cn.alveria.data.remote.api.ApiHost.url("https://checkin-service.example/init/init"), cb);
                    }
                }
            });
        }
    }

    private static void initInternal(Context context, String url, final Callback<InitModel> cb) {
        RequestParams param = new RequestParams();

        String model = PhoneInfoHelper.getModel();
        String os = PhoneInfoHelper.getOs();
        String mac = HashHelper.md5(PhoneInfoHelper.getMac(context));
        mac = PhoneInfoHelper.getMac(context);
        param.add("model", model);
        param.add("os", os);
        param.add("mac", mac);
        // The hash is computed from the same model, os and mac values sent above.
        param.add("hash", HashHelper.init(model, os, mac));
        // In this request library put replaces any earlier value for the key, whereas add, used
        // above, appends one.
        param.put("ver", PackageHelper.getVersionName());

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                InitModel data = null;
                try {
                    data = new Gson().fromJson(response, InitModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // Valid means both ip and xmpp are non-empty. A parseable body missing either one
                // is reported as a parse error, which makes init try the second host.
                if (data == null || !Init.isValid(data)) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    InitCache.Memeory.save(data);
                    // init session
                    Session.setBaseUrl("https://" + data.getIp() + "/");
                    Session.setXmppUrl("http://" + data.getXmpp() + "/");
                    cb.onCompleted(data);
                }
            }
        });
    }

    private static boolean isValid(InitModel data) {
        return !TextUtils.isEmpty(data.getIp()) && !TextUtils.isEmpty(data.getXmpp());
    }

    /**
     * Skips the session check and uses whatever base URL is currently set. onCompleted receives
     * null when the body is not JSON or has no hash field.
     */
    public static void wifiCheck(Context context, final Callback<String> cb) {
        String url = Session.getBaseUrl() + "init/wifi_check";
        RequestParams param = new RequestParams();
        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                String hash = null;
                try {
                    JSONObject jObj = new JSONObject(response);
                    hash = jObj.getString("hash");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cb.onCompleted(hash);
            }
        });
    }
}
