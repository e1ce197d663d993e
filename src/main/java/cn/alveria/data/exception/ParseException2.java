/*
 * Unlike its neighbours, this exception extends ApiException, forwarding an optional message and
 * cause to that parent.
 */
package cn.alveria.data.exception;

import cn.alveria.data.error.ApiException;

/**
 * 数据解析异常
 */
public class ParseException2 extends ApiException {
    public ParseException2() {
    }

    public ParseException2(String message) {
        super(message);
    }

    public ParseException2(String message, Throwable cause) {
        super(message, cause);
    }
}
