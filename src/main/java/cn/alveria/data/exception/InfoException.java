/*
 * DataException subtype with no-argument, message and message-with-cause constructors. The
 * footprints visibility exceptions extend it.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class InfoException extends DataException {
    public InfoException() {

    }

    public InfoException(String error) {
        super(error);
    }

    public InfoException(String error, Throwable cause) {
        super(error, cause);
    }
}
