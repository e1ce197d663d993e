// Stand-in for com.tencent.open.HttpStatusException (QQ open SDK, JCenter-only).
package com.tencent.open;

public class HttpStatusException extends Exception {
    public HttpStatusException(String message) {
        super(message);
    }
}
