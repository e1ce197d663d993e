/*
 * DataException subtype that can be created bare or with a message forwarded to its parent.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * 校验异常
 */
public class ValidationException extends DataException {

    public ValidationException() {
    }

    public ValidationException(String message) {
        super(message);
    }
}
