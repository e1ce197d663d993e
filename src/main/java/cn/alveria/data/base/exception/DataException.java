/*
 * Checked exception for the data layer; its four constructors mirror those of Exception, passing
 * message and cause through unchanged.
 */
package cn.alveria.data.base.exception;

public class DataException extends Exception {
    public DataException() {
    }

    public DataException(String message) {
        super(message);
    }

    public DataException(String message, Throwable cause) {
        super(message, cause);
    }

    public DataException(Throwable cause) {
        super(cause);
    }
}
