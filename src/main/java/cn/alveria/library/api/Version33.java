/*
 * Fetches ads near a location from the v33/advts endpoint and delivers them to the callback as a
 * list of LianlianAdsModel.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.api.Callback.ErrorType;
import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.HttpClient.HttpCallback;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.data.entity.shop.LianlianAdsModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class Version33 {

    public static void ads(Context context, Loc loc, final Callback<List<LianlianAdsModel>> cb) {
        // Without a valid session the callback gets ERROR_NO_AUTH immediately and no request is
        // sent.
        if (!Session.isValid()) {
            cb.onException(ErrorType.ERROR_NO_AUTH, null);
            return;
        }
        String url = Session.getBaseUrl() + "v33/advts";
        RequestParams param = new RequestParams();
        // Only latitude and longitude are sent, as decimal strings; no accuracy or gcj flag is
        // added.
        param.add("lat", "" + loc.getLatitude());
        param.add("lng", "" + loc.getLongitude());
        HttpClient.get(context, url, param, new HttpCallback() {

            @Override
            public void onException(ErrorType type, String errorString) {
                cb.onException(type, errorString);

            }

            @Override
            public void onCompleted(String response) {
                List<LianlianAdsModel> result = null;
                try {
                    // A JsonSyntaxException leaves result null, so a malformed body and a null
                    // parse both reach the caller as ERROR_JSON_PARSE; an empty JSON array
                    // succeeds with an empty list.
                    result = new Gson().fromJson(response, new TypeToken<List<LianlianAdsModel>>() {
                    }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                if (result == null) {
                    cb.onException(ErrorType.ERROR_JSON_PARSE, null);
                } else {
                    cb.onCompleted(result);
                }
            }
        });
    }
}
