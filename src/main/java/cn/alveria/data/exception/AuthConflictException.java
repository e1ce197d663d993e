/*
 * DataException subtype with no-argument and message constructors, distinguished by callers
 * through its type.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class AuthConflictException extends DataException {
    public AuthConflictException() {
    }

    public AuthConflictException(String error) {
        super(error);
    }
}
