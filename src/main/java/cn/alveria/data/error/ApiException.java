package cn.alveria.data.error;

import cn.alveria.data.base.exception.DataException;

/**
 * A failure the API server reported in its reply (an error code with its message), as opposed to
 * a network failure. ApiCallHandler raises it as ParseException2.
 */
public class ApiException extends DataException {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
