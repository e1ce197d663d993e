/*
 * Abstract, deprecated base for checked app errors, built with no argument, a message, or a cause.
 */
package cn.alveria.c.a.error;

@Deprecated
public abstract class AppException extends Exception {

    public AppException() {
    }

    public AppException(String msg) {
        super(msg);
    }

    public AppException(Throwable e) {
        super(e);
    }
}
