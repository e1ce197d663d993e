/*
 * Lists, adds and removes entries on the signed-in user's block list through three server calls.
 * Each call checks the session first and answers through a Callback. Listing is a GET parsed into
 * one BlacklistsModel object. Adding and removing are POSTs whose raw response text is handed back
 * unparsed.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.BlacklistsModel;
import cn.alveria.library.model.serializer.GenderSerializer;
import cn.alveria.library.model.serializer.JobTypeSerializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

public class BlackLists {

    /**
     * Pages through blacklists for the current user, who is sent under the key id rather than
     * user_id as in create and delete; a negative page or pcount leaves that key out.
     */
    public static void blacklists(Context context, int page, int pcount, Callback<BlacklistsModel> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<BlacklistsModel> _cb = cb;

            String url = Session.getBaseUrl() + "blacklists";

            RequestParams param = new RequestParams();
            param.add("id", Session.getId());
            if (page >= 0) {
                param.add("page", "" + page);
            }
            if (pcount >= 0) {
                param.add("pcount", "" + pcount);
            }
            param.add("hash", "1");

            HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    BlacklistsModel result = null;
                    try {
                        // Registers the Gender and JobType adapters so that any User.Gender or
                        // User.JobType fields in BlacklistsModel go through those serializers.
                        GsonBuilder builder = new GsonBuilder();
                        builder.registerTypeAdapter(User.Gender.class, new GenderSerializer());
                        builder.registerTypeAdapter(User.JobType.class, new JobTypeSerializer());

                        Gson gson = builder.create();

                        // The response is a single JSON object, so a class literal is enough here,
                        // unlike the list calls that need a TypeToken.
                        result = gson.fromJson(response, BlacklistsModel.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }

                    // An empty body or JSON null also yields null and is reported as
                    // ERROR_JSON_PARSE, the same as a syntax error.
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
     * Blocks blockId for the current user; needReport is sent as report=1 or report=0.
     */
    public static void create(Context context, String blockId, boolean needReport, Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<String> _cb = cb;

            String url = Session.getBaseUrl() + "blacklists/create";

            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());
            param.add("block_id", blockId);
            param.add("report", needReport ? "1" : "0");

            HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    // No parsing or status check happens here: whatever text the server returns
                    // goes to onCompleted, so the caller must interpret it.
                    String result = response;
                    _cb.onCompleted(result);
                }
            });
        }
    }

    /**
     * Unblocks blockId with the same POST shape as create minus the report flag, and returns the
     * raw response the same way.
     */
    public static void delete(Context context, String blockId, Callback<String> cb) {
        if (!Session.isValid()) {
            cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
        } else {
            final Callback<String> _cb = cb;

            String url = Session.getBaseUrl() + "blacklists/delete";

            RequestParams param = new RequestParams();
            param.add("user_id", Session.getId());
            param.add("block_id", blockId);

            HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
                @Override
                public void onException(Callback.ErrorType type, String errorString) {
                    _cb.onException(type, errorString);
                }

                @Override
                public void onCompleted(String response) {
                    String result = response;
                    _cb.onCompleted(result);
                }
            });
        }
    }
}
