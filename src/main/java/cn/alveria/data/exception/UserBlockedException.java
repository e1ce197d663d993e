package cn.alveria.data.exception;

/**
 * DataException raised when the user is blocked.
 */
public class UserBlockedException extends DataException {
    public UserBlockedException() {

    }

    public UserBlockedException(String error) {
        super(error);
    }
}
