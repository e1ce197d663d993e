/*
 * DataException subtype built either without arguments or with a message passed upward.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class ResponseException extends DataException {

    public ResponseException() {
    }

    public ResponseException(String message) {
        super(message);
    }

}
