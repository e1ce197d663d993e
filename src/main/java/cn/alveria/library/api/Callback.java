/*
 * Declares the callback that the API methods report through: onCompleted with a typed result, or
 * onException with an ErrorType and an optional message.
 */
package cn.alveria.library.api;

public interface Callback<T> {
	public static enum ErrorType {
		ERROR_NO_LOCATE,
		ERROR_NO_AUTH,
		ERROR_LOGIC,
		ERROR_NETWORK,
		ERROR_TIMEOUT,
		ERROR_JSON_PARSE,
		ERROR_SERVER_500,
		ERROR_WIFI_NEED_LOGIN,
		ERROR_NOT_FOUND
	}

	void onCompleted(T result);

	void onException(ErrorType type, String errorString);
}
