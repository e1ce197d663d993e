/*
 * DataException subtype with no-argument and message constructors, distinguished by callers
 * through its type.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class UserBlockedException extends DataException {
    public UserBlockedException() {

    }

    public UserBlockedException(String error) {
        super(error);
    }
}
