/*
 * Wraps the check-in, shop and trace endpoints as static calls that each report through a
 * Callback. Every method first checks Session.isValid(). If that fails, it calls onException with
 * ERROR_NO_AUTH and a null message before returning, and sends nothing. Otherwise it builds the
 * URL from Session.getBaseUrl(), which Init sets after a successful init, so Init.init must
 * complete before any of these calls. Fields are collected in a RequestParams and sent by
 * HttpClient. Its callback passes network errors on unchanged, and each method decides how to turn
 * the response text into the caller's result type.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.PackageHelper;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.AroundmeNearbyModel;
import cn.alveria.library.model.UserTraceInternalModel;
import cn.alveria.library.model.UserTraceModel;
import cn.alveria.library.model.serializer.ShopTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Footprints {
    /**
     * Posts one check-in at a shop from the given location and hands the raw response text to cb
     * without parsing it.
     */
    public static void checkins(Context context, String shopId, int order, Loc loc, final Callback<String> cb) {
        // With no valid session the callback fires on the caller's thread before this method
        // returns, and no request is made.
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "checkins";

        RequestParams param = new RequestParams();

        param.add("lat", "" + loc.getLatitude());
        param.add("lng", "" + loc.getLongitude());
        param.add("accuracy", "" + loc.getAccuracy());
        param.add("shop_id", shopId);
        // user_id is taken from the session rather than from a parameter, so it is the id that
        // Login.loginInternal stored at login.
        param.add("user_id", Session.getId());
        // order is sent as text under the key od, e.g. order 3 goes out as od=3.
        param.add("od", "" + order);
        // gcj is sent as 1 on each location-bearing call in this class: checkins, newShop and
        // addSearch.
        param.add("gcj","1");

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                cb.onCompleted(response);
            }
        });
    }

    /**
     * Creates a shop at the given location and returns the new shop's id through cb as a string.
     */
    public static void newShop(Context context, String shopName, String shopAddr, String shopTel, int shopType, boolean hasSubPlace,
                               Loc loc, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "checkins/new_shop";

        RequestParams param = new RequestParams();

        param.add("lat", "" + loc.getLatitude());
        param.add("lng", "" + loc.getLongitude());
        param.add("accuracy", "" + loc.getAccuracy());
        param.add("user_id", Session.getId());
        param.add("sname", shopName);
        param.add("t", "" + shopType);
        // A null or empty address or phone number is left out of the request entirely rather than
        // sent blank.
        if(!TextUtils.isEmpty(shopAddr)) {
            param.add("addr", shopAddr);
        }
        if(!TextUtils.isEmpty(shopTel)) {
            param.add("tel", shopTel);
        }
        // hasSubPlace is encoded as the string 1 or 0 under the key large.
        param.add("large", hasSubPlace ? "1" : "0");
        param.add("gcj","1");

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                // Starts as an empty string. A body that is not JSON, or that lacks an id field,
                // still ends in onCompleted with "" rather than onException, so callers must check
                // for an empty id.
                String result = "";
                try {
                    JSONObject jObj = new JSONObject(response);
                    result = jObj.getString("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                cb.onCompleted(result);
            }
        });
    }

    // hidden
    static void addSearch(Context context, Loc loc, int page, int pcount, String shopName, final Callback<List<AroundmeNearbyModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        // Searches shops by name around the given location and returns a list of nearby models.
        String url = Session.getBaseUrl() + "shop/add_search";

        RequestParams param = new RequestParams();

        param.add("lat", "" + loc.getLatitude());
        param.add("lng", "" + loc.getLongitude());
        param.add("accuracy", "" + loc.getAccuracy());
        param.add("sname", shopName);

        // A negative page or pcount leaves that field out of the request, while 0 and above are
        // sent as given. For example, page -1 with pcount 20 sends only pcount=20.
        if (page >= 0) {
            param.add("page", "" + page);
        }

        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        param.add("gcj","1");

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                List<AroundmeNearbyModel> data = null;
                try {
                    // A Gson with ShopTypeSerializer registered for Shop.Type is built for each
                    // response, so shop type fields are read by that adapter rather than by Gson's
                    // default handling.
                    final GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());

                    final Gson gson = builder.create();
                    // The TypeToken keeps the generic element type, so a JSON array becomes a List
                    // of AroundmeNearbyModel and not a list of maps.
                    data = gson.fromJson(response, new TypeToken<List<AroundmeNearbyModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // data stays null both after a syntax error and when Gson returns null for an
                // empty body. Both cases reach the caller as ERROR_JSON_PARSE with no message.
                if (data == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(data);
                }
            }
        });
    }

    /**
     * Fetches one page of trace data for the current session. Unlike otherTrace, it sends no user
     * id.
     */
    public static void userTrace(Context context, int page, int pcount, final Callback<UserTraceModel> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "user_info/trace";

        RequestParams param = new RequestParams();

        if (page >= 0) {
            param.add("page", "" + page);
        }

        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        // hash=1 and the app version name are sent with both trace requests.
        param.add("hash", "1");
        param.add("ver", PackageHelper.getVersionName());

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                UserTraceInternalModel internal = null;
                try {
                    final GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());

                    final Gson gson = builder.create();
                    // The body is read into UserTraceInternalModel and then passed to the
                    // UserTraceModel constructor, so callers only ever receive the converted
                    // model.
                    internal = gson.fromJson(response, UserTraceInternalModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (internal == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    UserTraceModel data = new UserTraceModel(internal);
                    cb.onCompleted(data);
                }
            }
        });
    }

    /**
     * Follows the same flow as userTrace for another user: the session's own id goes as user_id
     * and the given userId as other_id.
     */
    public static void otherTrace(Context context, int page, int pcount, String userId, final Callback<UserTraceModel> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "user_info/other_trace";

        RequestParams param = new RequestParams();

        param.add("user_id", Session.getId());
        param.add("other_id", userId);

        if (page >= 0) {
            param.add("page", "" + page);
        }

        if (pcount >= 0) {
            param.add("pcount", "" + pcount);
        }

        param.add("hash", "1");
        param.add("ver", PackageHelper.getVersionName());

        HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                UserTraceInternalModel internal = null;
                try {
                    final GsonBuilder builder = new GsonBuilder();
                    builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());

                    final Gson gson = builder.create();
                    internal = gson.fromJson(response, UserTraceInternalModel.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (internal == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    UserTraceModel data = new UserTraceModel(internal);
                    cb.onCompleted(data);
                }
            }
        });
    }

    /**
     * Posts the id to checkins/delete and hands the raw response to cb; the body is not inspected,
     * so any reply text counts as completion.
     */
    public static void delete(Context context, String id, final Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }

        String url = Session.getBaseUrl() + "checkins/delete";
        RequestParams param = new RequestParams();
        param.add("id", id);

        HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                cb.onCompleted(response);
            }
        });
    }
}
