/*
 * Deprecated app error that only wraps an underlying cause.
 */
package cn.alveria.c.a.error;

@Deprecated
public class CauseException extends AppException {
    public CauseException() {
    }

    public CauseException(Throwable e) {
        super(e);
    }
}
