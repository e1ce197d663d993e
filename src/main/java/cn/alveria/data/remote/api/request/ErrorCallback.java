package cn.alveria.data.remote.api.request;

/**
 * 请求可能异常的观察者
 */
public interface ErrorCallback<T> {
	/**
	 * 请求异常
	 */
	public void onError(int errorCode, String errorMsg, T data);
}
