/*
 * DataException subtype offering an empty constructor and one that hands a message to
 * DataException.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * 数据层服务异常
 */
public class ServerException extends DataException {
    public ServerException() {
    }

    public ServerException(String message) {
        super(message);
    }
}
