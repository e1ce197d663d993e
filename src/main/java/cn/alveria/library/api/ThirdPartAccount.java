/*
 * Exchanges tokens from three external login providers for this service's account info, and binds
 * or unbinds those external accounts for the signed-in user. Each auth and bind pair calls one
 * private Internal method, with bind 0 for plain authorization and 1 for binding. That method
 * posts the token fields to an oauth2 endpoint and parses the whole response with Gson into the
 * provider's model, turning a failed or null parse into ERROR_JSON_PARSE. The unbind methods post
 * the current session id and the external id, then hand the raw response string back. The class is
 * package-private, so only code in this package can call it.
 */
package cn.alveria.library.api;

import android.content.Context;
import android.text.TextUtils;

import cn.alveria.library.common.HttpClient;
import cn.alveria.library.common.Session;
import cn.alveria.library.model.QQAccountInfoModel;
import cn.alveria.library.model.WeiXinAccountInfoModel;
import cn.alveria.library.model.WeiboAccountInfoModel;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;

/**
 * 第三方账号授权/授权绑定/授权解绑定
 */
class ThirdPartAccount {

	/**
	 * 接受新浪服务器端sso应答
	 *
	 * @param context
	 * @param remindIn
	 *     距离失效天数
	 * @param expiresIn
	 *     授权有效期
	 * @param uid
	 *     微博用户id
	 * @param accessToken
	 *     令牌
	 * @param hash
	 *     签名过的字串
	 * @param cb
	 *     回调
	 */
	public static void weiboAuth(Context context, String remindIn, String expiresIn, String uid, String accessToken, String hash,
		final Callback<WeiboAccountInfoModel> cb) {
		// bind 0 selects plain authorization; no session user id goes into this request, only the
		// provider's uid and token fields.
		weiboAuthInternal(context, remindIn, expiresIn, uid, accessToken, hash, 0, cb);
	}

	/**
	 * 新浪用户授权绑定(客户端)
	 *
	 * @param context
	 * @param remindIn
	 *     距离失效天数
	 * @param expiresIn
	 *     授权有效期
	 * @param uid
	 *     微博用户id
	 * @param accessToken
	 *     令牌
	 * @param hash
	 *     签名过的字串
	 * @param cb
	 *     回调
	 */
	public static void weiboBind(Context context, String remindIn, String expiresIn, String uid, String accessToken, String hash,
		Callback<WeiboAccountInfoModel> cb) {
		// The same request as weiboAuth except that it carries bind=1.
		weiboAuthInternal(context, remindIn, expiresIn, uid, accessToken, hash, 1, cb);
	}

	/**
	 * 新浪用户解除授权绑定(客户端)
	 *
	 * @param context
	 * @param weiboUid
	 *     微博用户id
	 * @param cb
	 *     回调
	 */
	public static void weiboUnbind(Context context, String weiboUid, final Callback<String> cb) {
		// Session.getId() is read directly and sent as uid, with the external account id as
		// wb_uid; unlike ShopReport, no session check comes first.
		String url = Session.getBaseUrl() + "oauth2/unbind_sina";
		RequestParams param = new RequestParams();
		param.add("uid", Session.getId());
		param.add("wb_uid", weiboUid);
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			@Override public void onException(Callback.ErrorType type, String errorString) {
				cb.onException(type, errorString);
			}

			@Override public void onCompleted(String response) {
				// The response text is passed through without parsing.
				cb.onCompleted(response);
			}
		});
	}

	/**
	 * Shared by weiboAuth and weiboBind, which differ only in the bind value they pass.
	 */
	private static void weiboAuthInternal(Context context, String remindIn, String expiresIn, String uid, String accessToken,
		String hash, int bind, final Callback<WeiboAccountInfoModel> cb) {
		String url = Session.getBaseUrl() + "oauth2/sso";
		RequestParams param = new RequestParams();
		param.add("remind_in", remindIn);
		param.add("expires_in", expiresIn);
		param.add("uid", uid);
		param.add("access_token", accessToken);
		param.add("hash", hash);
		// Only 0, 1 and 2 are sent; any other value leaves bind out of the request, though the
		// public methods here only pass 0 or 1.
		if (bind >= 0 && bind < 3) {
			param.add("bind", bind + "");
		}
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			@Override public void onException(Callback.ErrorType type, String errorString) {
				cb.onException(type, errorString);
			}

			@Override public void onCompleted(String response) {
				WeiboAccountInfoModel result = null;
				try {
					// The whole response body maps onto the model, and fields absent from the JSON
					// keep their defaults, so any reply that is a JSON object counts as success.
					result = new Gson().fromJson(response, WeiboAccountInfoModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// Gson returns null for an empty body; that case and a JsonSyntaxException both
				// end in ERROR_JSON_PARSE with a null message.
				if (result == null) {
					cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
				} else {
					cb.onCompleted(result);
				}
			}
		});
	}

	/**
	 * QQ用户授权
	 *
	 * @param context
	 * @param expiresIn
	 *     授权有效期
	 * @param qqOpenId
	 *     QQ用户id
	 * @param accessToken
	 *     令牌
	 * @param hash
	 *     签名过的字串
	 * @param cb
	 *     回调
	 */
	public static void qqAuth(Context context, String expiresIn, String qqOpenId, String accessToken, String hash, final Callback<QQAccountInfoModel> cb) {
		// bind 0 is plain authorization, as in weiboAuth.
		qqAuthInternal(context, expiresIn, qqOpenId, accessToken, hash, 0, cb);
	}

	/**
	 * QQ用户授权绑定(客户端)
	 *
	 * @param context
	 * @param expiresIn
	 *     授权有效期
	 * @param qqOpenId
	 *     QQ用户id
	 * @param accessToken
	 *     令牌
	 * @param hash
	 *     签名过的字串
	 * @param cb
	 *     回调
	 */
	public static void qqBind(Context context, String expiresIn, String qqOpenId, String accessToken, String hash,
		final Callback<QQAccountInfoModel> cb) {
		// The same request as qqAuth except that it carries bind=1.
		qqAuthInternal(context, expiresIn, qqOpenId, accessToken, hash, 1, cb);
	}

	/**
	 * QQ用户解除授权绑定(客户端)
	 *
	 * @param context
	 * @param qqOpenId
	 *     QQ用户id
	 * @param cb
	 *     回调
	 */
	public static void qqUnbind(Context context, String qqOpenId, Callback<String> cb) {
		String url = Session.getBaseUrl() + "oauth2/unbind_qq";
		RequestParams param = new RequestParams();
		// Follows the weiboUnbind pattern: the session id goes as uid and the open id under the
		// key qq, with the raw response returned.
		param.add("uid", Session.getId());
		param.add("qq", qqOpenId);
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
	 * Unlike the Weibo path, no uid or remind_in is sent; openid carries the external account id.
	 */
	private static void qqAuthInternal(Context context, String expiresIn, String qqOpenId, String accessToken, String hash, int bind,
		final Callback<QQAccountInfoModel> cb) {
		String url = Session.getBaseUrl() + "oauth2/qq_client";
		RequestParams param = new RequestParams();
		param.add("expires_in", expiresIn);
		param.add("openid", qqOpenId);
		param.add("access_token", accessToken);
		param.add("hash", hash);
		// The same 0 to 2 rule as the Weibo path; out-of-range values omit bind.
		if (bind >= 0 && bind < 3) {
			param.add("bind", bind + "");
		}
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			@Override public void onException(Callback.ErrorType type, String errorString) {
				cb.onException(type, errorString);
			}

			@Override public void onCompleted(String response) {
				QQAccountInfoModel result = null;
				try {
					// Parsed the same way as the Weibo reply; an empty body or a
					// JsonSyntaxException ends in ERROR_JSON_PARSE.
					result = new Gson().fromJson(response, QQAccountInfoModel.class);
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

	/**
	 * 微信用户授权
	 *
	 * @param context
	 * @param expiresIn
	 *     授权有效期
	 * @param wxOpenId
	 *     微信用户id
	 * @param accessToken
	 *     令牌
	 * @param hash
	 *     签名过的字串
	 * @param cb
	 *     回调
	 */
	public static void weixinAuth(Context context, String expiresIn, String wxOpenId, String accessToken, String hash,
		Callback<WeiXinAccountInfoModel> cb) {
		// scope is passed as null, so the request carries no scope parameter.
		weixinAuthInternal(context, expiresIn, wxOpenId, accessToken, hash, null, 0, cb);
	}

	/**
	 * 微信用户授权绑定(客户端)
	 *
	 * @param context
	 * @param expiresIn
	 *     授权有效期
	 * @param wxOpenId
	 *     微信用户id
	 * @param accessToken
	 *     令牌
	 * @param hash
	 *     签名过的字串
	 * @param cb
	 *     回调
	 */
	public static void weixinBind(Context context, String expiresIn, String wxOpenId, String accessToken, String hash,
		final Callback<WeiXinAccountInfoModel> cb) {
		// Same as weixinAuth but with bind=1; scope is again null.
		weixinAuthInternal(context, expiresIn, wxOpenId, accessToken, hash, null, 1, cb);
	}

	/**
	 * 微信用户解除授权绑定(客户端)
	 *
	 * @param context
	 * @param wxOpenId
	 *     微信用户id
	 * @param cb
	 *     回调
	 */
	public static void weixinUnbind(Context context, String wxOpenId, Callback<String> cb) {
		String url = Session.getBaseUrl() + "oauth2/unbind_wx";
		RequestParams param = new RequestParams();
		// The current session id is sent as uid without a session check, and the raw response is
		// returned unparsed.
		param.add("uid", Session.getId());
		param.add("qq", wxOpenId);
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
	 * Takes a scope argument that the auth and bind wrappers above never set.
	 */
	private static void weixinAuthInternal(Context context, String expiresIn, String wxOpenId, String accessToken, String hash,
		String scope, int bind, final Callback<WeiXinAccountInfoModel> cb) {
		String url = Session.getBaseUrl() + "oauth2/wx_client";
		RequestParams param = new RequestParams();
		param.add("expires_in", expiresIn);
		param.add("openid", wxOpenId);
		param.add("access_token", accessToken);
		param.add("hash", hash);
		// scope is added only when non-empty, and both callers here pass null, so from this class
		// it is never sent.
		if (!TextUtils.isEmpty(scope)) {
			param.add("scope", scope);
		}
		// Only 0, 1 and 2 are sent; anything else omits bind.
		if (bind >= 0 && bind < 3) {
			param.add("bind", bind + "");
		}
		HttpClient.post(context, url, param, new HttpClient.HttpCallback() {
			@Override public void onException(Callback.ErrorType type, String errorString) {
				cb.onException(type, errorString);
			}

			@Override public void onCompleted(String response) {
				WeiXinAccountInfoModel result = null;
				try {
					// A reply that is a JSON object always yields a model; missing fields stay at
					// their defaults.
					result = new Gson().fromJson(response, WeiXinAccountInfoModel.class);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				}
				// A null result, whether from an empty body or a caught syntax error, is reported
				// as ERROR_JSON_PARSE with no message.
				if (result == null) {
					cb.onException(Callback.ErrorType.ERROR_JSON_PARSE, null);
				} else {
					cb.onCompleted(result);
				}
			}
		});

	}

}
