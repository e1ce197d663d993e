/*
 * Wraps the my_locs endpoints. Each public method only fixes a kind string and forwards, either to
 * set, which POSTs the chosen sid for the signed-in user, or to select, which GETs candidate
 * places and parses them into a list. Both first check Session.isValid and, without a session,
 * report ERROR_NO_AUTH with no request made. Every outcome reaches the caller through cb, never as
 * a return value.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.MyLocSelectLocModel;
import cn.alveria.library.model.serializer.ShopTypeSerializer;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

/**
 * The user's own places: home, school (or company building). select* lists the candidate places
 * near a location, optionally by name; set* stores the chosen place's sid.
 */
public class MyLoc {

    public static void setHome(Context context, String sid, Callback<String> cb) {
        set(context, "home", sid, cb);
    }

    public static void setSchool(Context context, String sid, Callback<String> cb) {
        set(context, "school", sid, cb);
    }

    public static void selectHome(Context context, String name, Loc loc, Callback<List<MyLocSelectLocModel>> cb) {
        select(context, "home", name, loc, cb);
    }

    public static void selectSchool(Context context, String name, Loc loc, Callback<List<MyLocSelectLocModel>> cb) {
        select(context, "school", name, loc, cb);
    }

    public static void selectBuilding(Context context, String name, Loc loc, Callback<List<MyLocSelectLocModel>> cb) {
        select(context, "building", name, loc, cb);
    }

    private static void set(Context context, String kind, String sid, final Callback<String> cb) {
        if (!Session.isValid()) {
            // This error reaches cb at once, on the caller's thread, before any network work.
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }
        RequestParams param = new RequestParams();
        // Only set sends user_id; select sends none.
        param.add("user_id", Session.getId());
        param.add("kind", kind);
        param.add("sid", sid);
        HttpClient.post(context, Session.getBaseUrl() + "my_locs/set", param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                // The raw response string is passed on without parsing.
                cb.onCompleted(response);
            }
        });
    }

    private static void select(Context context, String kind, String name, Loc loc, final Callback<List<MyLocSelectLocModel>> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
            return;
        }
        RequestParams param = new RequestParams();
        param.add("kind", kind);
        // The name filter is optional: a null name and an empty one are both left out of the
        // request.
        if (!TextUtils.isEmpty(name)) {
            param.add("name", name);
        }
        // Without a location, the request carries only kind and perhaps name. Coordinates are sent
        // as Java's default double text, so 39.9 goes out as "39.9".
        if (loc != null) {
            param.add("lat", "" + loc.getLatitude());
            param.add("lng", "" + loc.getLongitude());
            param.add("accuracy", "" + loc.getAccuracy());
            // gcj is sent as 1 whenever a location is sent, and the Loc's values go out as they
            // are, with no conversion here.
            param.add("gcj", "1");
        }
        HttpClient.get(context, Session.getBaseUrl() + "my_locs/select", param, new HttpClient.HttpCallback() {
            @Override
            public void onException(Callback.ErrorType type, String errorString) {
                cb.onException(type, errorString);
            }

            @Override
            public void onCompleted(String response) {
                List<MyLocSelectLocModel> result = null;
                try {
                    // A new Gson is built for each reply, with ShopTypeSerializer registered so
                    // that every Shop.Type value in the models is read through it.
                    result = new GsonBuilder().registerTypeAdapter(Shop.Type.class, new ShopTypeSerializer()).create()
                            .fromJson(response, new TypeToken<List<MyLocSelectLocModel>>() {}.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                // A syntax error and a reply that parses to null, such as an empty body, both end
                // as ERROR_JSON_PARSE. An empty JSON array gives an empty list and completes
                // normally.
                if (result == null) {
                    cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }
}
