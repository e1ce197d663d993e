/*
 * DataException subtype with no-argument and message constructors, distinguished by callers
 * through its type.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class AuthFailureException extends DataException {
    public AuthFailureException() {
    }

    public AuthFailureException(String error) {
        super(error);
    }
}
