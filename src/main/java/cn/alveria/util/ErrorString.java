/*
 * Turns callback error types and account errors into short Chinese messages for display. For logic
 * errors and failed account operations, it passes the caller's own text through instead.
 */
package cn.alveria.util;

import cn.alveria.api.Account;
import cn.alveria.library.api.Callback;

public class ErrorString {
	/**
	 * Both methods share this field, and every branch of each switch overwrites it before it is
	 * returned.
	 */
	private static String errorString = "请检查网络";

	public static String getErrorString(Callback.ErrorType errorType,
                                        String customString) {
		switch (errorType) {
		case ERROR_NO_LOCATE:
			errorString = "找不到你在哪里";
			break;
		case ERROR_NO_AUTH:
			errorString = "请重新登录";
			break;
		case ERROR_LOGIC:
			// Returned exactly as given, so a null customString yields null.
			errorString = customString;
			break;
		case ERROR_NETWORK:
			errorString = "请检查网络";
			break;
		case ERROR_JSON_PARSE:
			errorString = "数据解析失败";
			break;
		case ERROR_SERVER_500:
			errorString = "服务器离家出走了!";
			break;
		default:
			errorString = "请检查网络";
		}
		return errorString;
	}

	public static String getAccountErrorString(Account.Error error,
			String Errstring) {
		switch (error) {
		case NETWORK_ERROR:
			errorString = "请检查网络";
			break;
		case SERVER_ERROR:
			errorString = "服务器离家出走了!";
			break;
		case FAILED:
			errorString = Errstring;
			break;
		default:
			errorString = "请检查网络";
		}
		return errorString;
	}

}
