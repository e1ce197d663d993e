/*
 * Queries the current user's coupons: a paged list filtered by a status code and location, and a
 * count taken from a fixed endpoint. Both calls check the session first and report ERROR_NO_AUTH
 * without sending a request when it is invalid. Both report a body that cannot be parsed as
 * ERROR_JSON_PARSE.
 */
package cn.alveria.library.api;

import android.content.Context;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.CouponsListModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupons {
	/**
	 * Maps each status to the numeric code the server expects; DEFAULT is 0 and the others are 1,
	 * 2, 4 and 8.
	 */
	public static enum Status {
		DEFAULT(0), UNUSED(1), USERD(2), EXPIRED(4), INACTIVE(8);

		private int code;

		Status(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

	/**
	 * status is passed as a raw int, so UNUSED.getCode() sends status=1; a negative page or pcount
	 * omits that key, and loc must be non-null.
	 */
	public static void list(Context context, Loc loc, int page, int pcount, int status,
	                        final Callback<List<CouponsListModel>> cb) {
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
		} else {
			String url = Session.getBaseUrl() + "coupons/list";

			RequestParams param = new RequestParams();
			param.add("user_id", Session.getId());
			param.add("status", "" + status);
			param.add("lat", "" + loc.getLatitude());
			param.add("lng", "" + loc.getLongitude());
			if (page >= 0) {
				param.add("page", "" + page);
			}
			if (pcount >= 0) {
				param.add("pcount", "" + pcount);
			}

			HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
				@Override
				public void onException(Callback.ErrorType type, String errorString) {
					cb.onException(type, errorString);
				}

				@Override
				public void onCompleted(String response) {
					List<CouponsListModel> result = null;
					try {
						result = new Gson().fromJson(response, new TypeToken<List<CouponsListModel>>() {
						}.getType());
					} catch (JsonSyntaxException e) {
						e.printStackTrace();
					}

					if (result == null) {
						cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
					} else {
						cb.onCompleted(result);
					}
				}
			});
		}
	}

	public static void count(Context context, final Callback<Integer> cb) {
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
		} else {
			// The count URL is built through ApiHost.url rather than Session.getBaseUrl, with its
			// whole query fixed in the string, so no RequestParams are added.
			String url = cn.alveria.data.remote.api.ApiHost.url("http://app.example/wapp/coupon_downs/count?status=1&" + "Access-Control-Allow-Origin=1");

			RequestParams param = new RequestParams();

			HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
				@Override
				public void onException(Callback.ErrorType type, String errorString) {
					cb.onException(type, errorString);
				}

				@Override
				public void onCompleted(String response) {
					// The value -1 marks failure: a body that is not a JSON object or that lacks
					// an integer count throws JSONException, leaving -1, which becomes
					// ERROR_JSON_PARSE.
					int result = -1;
					try {
						JSONObject jsonObject = new JSONObject(response);
						result = jsonObject.getInt("count");
					} catch (JSONException e) {
						e.printStackTrace();
					}

					if (result == -1) {
						cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
					} else {
						cb.onCompleted(result);
					}
				}
			});
		}
	}
}
