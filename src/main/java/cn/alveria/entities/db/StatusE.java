package cn.alveria.entities.db;

/**
 * Message delivery states stored in the status columns as the numeric codes 5 to 8.
 */
public enum StatusE {

	DELIVERED(5), DELIVERING(6), DISPLAYED(7), FAILED(8);

	private int code;

	private StatusE(int _nCode) {
		this.code = _nCode;
	}

	/**
	 * toString gives the code, so string concatenation writes the number into SQL.
	 */
	public String toString() {
		return String.valueOf(this.code);
	}

	public int getCode() {
		return code;
	}

	/**
	 * Codes outside 5 to 8 give null.
	 */
	public static StatusE fromInt(int i) {
		StatusE ret = null;
		switch (i) {
		case 5:
			ret = DELIVERED;
			break;
		case 6:
			ret = DELIVERING;
			break;
		case 7:
			ret = DISPLAYED;
			break;
		case 8:
			ret = FAILED;
			break;
		default:
			break;
		}
		return ret;
	}
}
