package cn.alveria.data.exception;

import cn.alveria.data.base.exception.DataException;

/**
 * Sign-in with a third-party account (WeChat, QQ, Weibo) failed or was cancelled; carries the
 * message of the sign-in library.
 */
public class ThirdPartyLoginException extends DataException {
    public ThirdPartyLoginException(String message) {
        super(message);
    }
}
