// Stand-in for com.sina.weibo.sdk.exception.WeiboException (old Sina Weibo SDK 2.x/3.x, not served).
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
