package cn.alveria.library.location;

/**
 * Result of a location request: the LocError code (0 on success), its message and the data.
 */
public class LocationResult<T> {

    private final int code;
    private final String message;
    private final T data;

    public LocationResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
