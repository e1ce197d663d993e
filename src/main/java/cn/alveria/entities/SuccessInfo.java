/*
 * Wraps one success message and never returns null.
 */
package cn.alveria.entities;

public class SuccessInfo {
	private String success;

	public String getSuccess() {
		return success == null ? "" : success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

}
