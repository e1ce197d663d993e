package cn.alveria.library.location;

/**
 * Outcome of a location request; SUCCEED has code 0, every failure a code of its own.
 */
public enum LocError implements Error {
    SUCCEED(0, "定位成功"),
    NETWORK(1, "网络不可用，定位失败"),
    PERMISSION(2, "没有定位权限"),
    TIMEOUT(3, "定位超时"),
    OTHER(4, "定位失败"),
    UNKNOWN(5, "未知错误");

    private final int code;
    private final String msg;

    LocError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    /**
     * A code that matches no constant reads as UNKNOWN.
     */
    public static LocError fromCode(int code) {
        for (LocError error : values()) {
            if (error.code == code) {
                return error;
            }
        }
        return UNKNOWN;
    }
}
