/*
 * DataException subtype with only a no-argument constructor, carrying no message.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

public class AuthException extends DataException {
    public AuthException() {
    }
}
