/*
 * Carries the two string fields of an API error reply, error and debug, through plain getters and
 * setters.
 */
package cn.alveria.entities;

/**
 * API返回的错误信息：{"error":"...","debug":"..."}
 */
public class ErrorInfo {
	private String error;
	private String debug;

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getDebug() {
		return debug;
	}

	public void setDebug(String debug) {
		this.debug = debug;
	}

}
