/*
 * DataException subtype with a single no-argument constructor and no message.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class TimeoutException extends DataException {
    public TimeoutException() {
    }
}
