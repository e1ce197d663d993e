/*
 * DataException subtype that can carry another throwable as its cause; ListSource refresh reports
 * it as state 3.
 */
package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * 包裹异常
 */
public class WrappedException extends DataException {
    public WrappedException() {
    }

    public WrappedException(Throwable cause) {
        super(cause);
    }
}
