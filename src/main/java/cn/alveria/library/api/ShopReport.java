/*
 * Sends user complaints about a shop to the server and fetches the list of reported shops near a
 * location. Each public report method fixes a numeric report type from 1 to 5 and forwards only
 * the fields that type uses to the private report method, which checks the session, builds form
 * parameters and posts them through HttpClient. The public wrappers drop the server's response
 * text and call the caller's onCompleted with null, passing errors through unchanged.
 * shopReportList instead does a GET and parses the "shops" field of the JSON reply into a list of
 * models.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.location.Loc;
import cn.alveria.library.model.ShopReportListModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户信息反馈通道。当用户发现商户有问题时，往本通道写日志
 */
public class ShopReport {

	/**
	 * 1 地点未找到
	 *
	 * @param context
	 * @param shopId
	 *     商户ID
	 * @param cb
	 *     回调
	 */
	public static void reportPlaceNotFound(Context context, String shopId, final Callback<String> cb) {
		// Passing -1 as shopType and null for every other optional field makes report omit t,
		// name, large, tel, addr and desc, so only user_id, sid and rtype=1 are sent.
		report(context, shopId, 1, null, -1, null, null, null, null, new Callback<String>() {
			@Override public void onCompleted(String object) {
				// The server's response body is discarded; success reaches the caller as a null
				// value.
				cb.onCompleted(null);
			}

			@Override public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
		});
	}

	/**
	 * 2 地点定位不准确
	 *
	 * @param context
	 * @param shopId
	 *     商户ID
	 * @param cb
	 *     回调
	 */
	public static void reportPlaceLocIncorrect(Context context, String shopId, final Callback<String> cb) {
		// Same request shape as the type 1 report, differing only in rtype=2.
		report(context, shopId, 2, null, -1, null, null, null, null, new Callback<String>() {
			@Override public void onCompleted(String object) {
				cb.onCompleted(null);
			}

			@Override public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
		});
	}

	/**
	 * 3 地点信息不正确
	 *
	 * @param context
	 * @param shopId
	 *     商户ID
	 * @param shopName
	 *     商户名
	 * @param shopType
	 *     商户类型，小于0时不提交
	 * @param hasSubPlace
	 *     是否是大型地点，如中心商城、体育馆
	 * @param shopTel
	 *     电话
	 * @param shopAddr
	 *     地址
	 * @param cb
	 *     回调
	 */
	public static void reportPlaceInfoIncorrect(Context context, String shopId, String shopName, int shopType, Boolean hasSubPlace,
		String shopTel, String shopAddr,
		final Callback<String> cb) {
		// Type 3 is the only report that forwards the edited shop fields; any that is empty, null
		// or, for shopType, negative is left out rather than sent blank.
		report(context, shopId, 3, shopName, shopType, hasSubPlace, shopTel, shopAddr, null, new Callback<String>() {
			@Override public void onCompleted(String object) {
				cb.onCompleted(null);
			}

			@Override public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
		});
	}

	/**
	 * 4 地点重复
	 *
	 * @param context
	 * @param shopId
	 *     商户ID
	 * @param cb
	 *     回调
	 */
	public static void reportPlaceDuplicate(Context context, String shopId, final Callback<String> cb) {
		report(context, shopId, 4, null, -1, null, null, null, null, new Callback<String>() {
			@Override public void onCompleted(String object) {
				cb.onCompleted(null);
			}

			@Override public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
		});
	}

	/**
	 * 5 其它
	 *
	 * @param context
	 * @param shopId
	 *     商户ID
	 * @param desc
	 *     详细描述
	 * @param cb
	 *     回调
	 */
	public static void reportPlaceOtherIssue(Context context, String shopId, String desc, final Callback<String> cb) {
		// Only desc is forwarded; an empty or null desc is not sent, so the request then carries
		// just the ids and rtype=5.
		report(context, shopId, 5, null, -1, null, null, null, desc, new Callback<String>() {
			@Override public void onCompleted(String object) {
				cb.onCompleted(null);
			}

			@Override public void onException(ErrorType type, String error) {
				cb.onException(type, error);
			}
		});
	}

	// 1 地点未找到
	// 2 地点定位不准确
	// 3 地点信息不正确
	// 4 地点重复
	// 5 其它
	private static void report(Context context, String shopId, int type, String shopName, int shopType, Boolean hasSubPlace,
		String shopTel, String shopAddr,
		String desc, final Callback<String> cb) {
		// Without a valid session no request is made and the callback gets ERROR_NO_AUTH at once,
		// with a null message.
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "shop/report";
		RequestParams param = new RequestParams();
		param.add("user_id", Session.getId());
		param.add("sid", shopId);
		// The type goes out as decimal text, so 3 becomes "3"; it is not checked against the 1 to
		// 5 range here.
		param.add("rtype", "" + type);
		if (!TextUtils.isEmpty(shopName)) {
			param.add("name", shopName);
		}
		// Zero is sent as a real type; only negatives, such as the -1 the wrappers pass, are
		// skipped.
		if (shopType >= 0) {
			param.add("t", shopType + "");
		}
		// The boxed Boolean lets null mean "not stated", which omits large; true sends "1" and
		// false sends "0".
		if (hasSubPlace != null) {
			param.add("large", hasSubPlace ? "1" : "0");
		}
		if (!TextUtils.isEmpty(shopTel)) {
			param.add("tel", shopTel);
		}
		if (!TextUtils.isEmpty(shopAddr)) {
			param.add("addr", shopAddr);
		}
		if (!TextUtils.isEmpty(desc)) {
			param.add("desc", desc);
		}
		// Both outcomes are relayed unchanged; the raw response reaches the public wrapper, which
		// replaces it with null.
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			@Override public void onException(Callback.ErrorType type, String errorString) {
				cb.onException(type, errorString);
			}

			@Override public void onCompleted(String response) {
				cb.onCompleted(response);
			}
		});
	}

	/**
	 * 获取商户报错列表
	 *
	 * @param context
	 * @param loc
	 * 		当前位置
	 * @param cb
	 * 		回调
	 */
	public static void shopReportList(Context context, Loc loc, final Callback<List<ShopReportListModel>> cb) {
		// The same session guard as report: no request is made, and the caller gets ERROR_NO_AUTH
		// with a null message.
		if (!Session.isValid()) {
			cb.onException(Callback.ErrorType.ERROR_NO_AUTH, null);
			return;
		}
		String url = Session.getBaseUrl() + "aroundme/shop_report_list";
		RequestParams param = new RequestParams();
		param.add("uid", Session.getId());
		// Coordinates and accuracy are sent as the string forms of the Loc getters, always
		// together with gcj=1.
		param.add("lat", loc.getLatitude() + "");
		param.add("lng", loc.getLongitude() + "");
		param.add("accuracy", loc.getAccuracy() + "");
		param.add("gcj", "1");
		HttpClient.get(context, url, param, new HttpClient.HttpCallback() {
			@Override public void onException(Callback.ErrorType type, String errorString) {
				cb.onException(type, errorString);
			}

			@Override public void onCompleted(String response) {
				List<ShopReportListModel> result = null;
				try {
					// The body must be a JSON object with a "shops" field; getString returns a
					// nested array as its JSON text, which Gson then reads as the list.
					JSONObject json = new JSONObject(response);
					result = new Gson().fromJson(json.getString("shops"), new TypeToken<List<ShopReportListModel>>() {}.getType());
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// result stays null when either parser throws or when Gson yields null, and all
				// such cases become ERROR_JSON_PARSE with no message; an empty array gives an
				// empty list and counts as success.
				if (result == null) {
					cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
				} else {
					cb.onCompleted(result);
				}
			}
		});
	}

}
