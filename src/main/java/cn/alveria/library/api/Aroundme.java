/*
 * Wraps the server's around-me, nearby-shop and user listing endpoints as static calls that each
 * report once through a Callback. Each method that builds a request first checks Session.isValid.
 * When that check fails, it calls onException with ERROR_NO_AUTH at once and sends nothing.
 * Otherwise it fills RequestParams from the session id and/or the Loc fields and issues a GET
 * through HttpClient. The HttpCallback passes transport errors on unchanged, or parses the body
 * with Gson into a model list. Shop and user responses use a Gson with the Shop.Type, Gender and
 * JobType adapters registered, and a body that does not parse becomes ERROR_JSON_PARSE.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.AroundmeHotModel;
import cn.alveria.library.model.AroundmeHotUsersModel;
import cn.alveria.library.model.AroundmeMy4Model;
import cn.alveria.library.model.AroundmeNearbyModel;
import cn.alveria.library.model.AroundmeShopsModel;
import cn.alveria.library.model.AroundmeUsersModel;
import cn.alveria.library.model.AroundmeZxwzModel;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;
import cn.alveria.library.model.serializer.ShopTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class Aroundme {

    /**
     * Requests aroundme/my4 for the signed-in user, sending only user_id, and delivers the parsed
     * AroundmeMy4Model list.
     */
    public static void my4(Context context, Callback<List<AroundmeMy4Model>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            // The callback is copied into a final local so the anonymous HttpCallback below can
            // capture it; every request method here does the same.
            final Callback<List<AroundmeMy4Model>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/my4";

            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeMy4Model> result = null;
                    try {
                        // The anonymous TypeToken subclass keeps the generic element type that a
                        // plain List class literal would lose, so Gson builds AroundmeMy4Model
                        // items rather than generic maps.
                        result = new Gson().fromJson(response, new TypeToken<List<AroundmeMy4Model>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // result stays null both when JsonSyntaxException was caught and when Gson
                    // returns null for an empty or JSON null body, so both end as
                    // ERROR_JSON_PARSE; an empty JSON array still counts as success.
                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Same flow as my4 against aroundme/zxwz, but adds latitude, longitude and accuracy; loc must
     * be non-null because its getters run before the request is sent.
     */
    public static void zxwz(Context context, Loc loc, Callback<List<AroundmeZxwzModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeZxwzModel>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/zxwz";

            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            // gcj is sent as the fixed value 1 with every location-bearing request in this class.
            param.add("gcj", "1");

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeZxwzModel> result = null;
                    try {
                        result = new Gson().fromJson(response, new TypeToken<List<AroundmeZxwzModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Fetches aroundme/shops without a user_id, sending speed and the location's desc text in
     * addition to the coordinates.
     */
    public static void shops(Context context, Loc loc, Callback<List<AroundmeShopsModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeShopsModel>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/shops";

            RequestParams param = new RequestParams();
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            param.add("speed", "" + loc.getSpeed());
            param.add("gcj", "1");
            param.add("desc", loc.getDesc());

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeShopsModel> result = null;
                    try {
                        // A GsonBuilder is made per response so that ShopTypeSerializer is
                        // registered as the adapter Gson uses for Shop.Type fields in
                        // AroundmeShopsModel.
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());

                        Gson gson = builder.create();

                        result = gson.fromJson(response, new TypeToken<List<AroundmeShopsModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Name search hands everything to Footprints.addSearch with the arguments reordered to (loc,
     * page, pcount, name); no session check happens at this level.
     */
    public static void searchShops(Context context, String name, Loc loc, int page, int pcount, Callback<List<AroundmeNearbyModel>> cb) {
        Footprints.addSearch(context, loc, page, pcount, name, cb);
    }

    /**
     * Type search branches on Shop.Type: MIME lists the user's own shops, while any other type,
     * including null, goes to shop/nearby filtered by that type's code.
     */
    public static void searchShops(Context context, Shop.Type type, Loc loc, int page, int pcount, Callback<List<AroundmeNearbyModel>> cb) {
        if (type == Shop.Type.MIME) {
            // my_shops is treated as a single page: for page 2 or later cb gets an empty list
            // synchronously, with no request and no session check; page 0 and page 1 both fetch
            // it.
            if (page > 1) {
                cb.onCompleted(new ArrayList<AroundmeNearbyModel>());
            } else {
                myShops(context, loc, cb);
            }
        } else {
            nearby(context, loc, page, pcount, null, type, cb);
        }
    }

    /**
     * Queries shop/nearby, where each filter is optional and is left out of the query when unset.
     */
    private static void nearby(Context context, Loc loc, int page, int pcount, String name, Shop.Type type, Callback<List<AroundmeNearbyModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeNearbyModel>> _cb = cb;

            String url = Session.getBaseUrl() + "shop/nearby";

            RequestParams param = new RequestParams();
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            // A negative page or pcount means not given: page -1 sends no page key, while 0 is
            // still sent as page=0.
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            // TextUtils.isEmpty is true for both null and the empty string, so either one omits
            // name; the type-based searchShops always passes null here.
            if (!TextUtils.isEmpty(name)) {
                param.add("name", name);
            }
            if (type != null) {
                // The type goes on the wire as its getCode() value, not as its enum name or
                // ordinal.
                param.add("type", "" + type.getCode());
            }
            param.add("gcj", "1");

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeNearbyModel> result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());

                        Gson gson = builder.create();

                        result = gson.fromJson(response, new TypeToken<List<AroundmeNearbyModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Pages through aroundme/hot by location with the same optional page/pcount rule as nearby;
     * AroundmeHotModel is parsed with a plain Gson that has no custom adapters.
     */
    public static void hot(Context context, Loc loc, int page, int pcount, Callback<List<AroundmeHotModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeHotModel>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/hot";

            RequestParams param = new RequestParams();
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            param.add("gcj", "1");

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeHotModel> result = null;
                    try {
                        result = new Gson().fromJson(response, new TypeToken<List<AroundmeHotModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Backs the MIME branch of searchShops: it sends user_id plus coordinates to aroundme/my_shops
     * and parses the same AroundmeNearbyModel list as nearby, so both branches hand callers one
     * result type.
     */
    private static void myShops(Context context, Loc loc, Callback<List<AroundmeNearbyModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeNearbyModel>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/my_shops";

            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            param.add("gcj", "1");

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeNearbyModel> result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer());

                        Gson gson = builder.create();

                        result = gson.fromJson(response, new TypeToken<List<AroundmeNearbyModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * Lists aroundme/hot_users by latitude and longitude only, without accuracy, and applies the
     * same optional page/pcount rule.
     */
    public static void hotUsers(Context context, Loc loc, int page, int pcount, Callback<List<AroundmeHotUsersModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeHotUsersModel>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/hot_users";

            RequestParams param = new RequestParams();
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            param.add("gcj", "1");

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeHotUsersModel> result = null;
                    try {
                        // Gender and JobType adapters are registered so that any User.Gender and
                        // User.JobType fields inside AroundmeHotUsersModel go through
                        // GenderSerializer and JobTypeSerializer.
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());

                        Gson gson = builder.create();

                        result = gson.fromJson(response, new TypeToken<List<AroundmeHotUsersModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }

    /**
     * A null gender is treated as User.Gender.UNKNOWN, and the enum's ordinal is what gets sent,
     * so reordering the constants of User.Gender changes the number the server receives.
     */
    public static void users(Context context, User.Gender gender, Callback<List<AroundmeUsersModel>> cb) {
        users(context, (gender == null ? User.Gender.UNKNOWN : gender).ordinal(), cb);
    }

    /**
     * Sends only the gender number; no user_id or location is attached, though a valid session is
     * still required.
     */
    private static void users(Context context, int gender, Callback<List<AroundmeUsersModel>> cb) {

        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<List<AroundmeUsersModel>> _cb = cb;

            String url = Session.getBaseUrl() + "aroundme/users";

            RequestParams param = new RequestParams();
            param.add("gender", "" + gender);

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    List<AroundmeUsersModel> result = null;
                    try {
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());

                        Gson gson = builder.create();

                        result = gson.fromJson(response, new TypeToken<List<AroundmeUsersModel>>() {}.getType());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    if (result == null) {
                        _cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                    } else {
                        _cb.onCompleted(result);
                    }
                }
            });
        }
    }
}
