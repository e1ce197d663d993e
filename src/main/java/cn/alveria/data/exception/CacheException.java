/*
 * DataException subtype, created either bare or with a message handed to DataException.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * 缓存异常
 */
public class CacheException extends DataException {

    public CacheException() {
    }

    public CacheException(String message) {
        super(message);
    }
}
