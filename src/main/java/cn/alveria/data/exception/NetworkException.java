/*
 * DataException subtype with an empty constructor and one that forwards a message to its parent.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * 数据层网络异常
 */
public class NetworkException extends DataException {
    public NetworkException() {
    }

    public NetworkException(String message) {
        super(message);
    }
}
