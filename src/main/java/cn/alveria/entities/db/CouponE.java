/*
 * Coupon states paired with the integer codes stored in the status column; toString yields the
 * code so values can be joined into SQL, and fromInt maps a code back, returning null for unknown
 * codes.
 */
package cn.alveria.entities.db;

public enum CouponE {
	DEFAULT(0), UNUSED(1), USED(2), EXPIRED(4), UNACTIVE(8), DELETE(100);

	private CouponE(int _nCode) {
		this.code = _nCode;
	}

	private int code;

	public String toString() {
		return String.valueOf(code);
	}

	public int getCode() {
		return code;
	}

	public static CouponE fromInt(int _nCode) {
		CouponE e = null;
		switch (_nCode) {
		case 0:
			e = DEFAULT;
			break;
		case 1:
			e = UNUSED;
			break;
		case 2:
			e = USED;
			break;
		case 4:
			e = EXPIRED;
			break;
			case 8:
				e = UNACTIVE;
				break;
		case 100:
			e = DELETE;
			break;
		default:
			break;
		}
		return e;
	}
}
