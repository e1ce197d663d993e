package cn.alveria.data.exception;

/**
 * DataException raised when authentication fails.
 */
public class AuthFailureException extends DataException {
    public AuthFailureException() {
    }

    public AuthFailureException(String error) {
        super(error);
    }
}
