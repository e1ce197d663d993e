// Stand-in for com.tencent.open.NetworkUnavailableException (QQ open SDK, JCenter-only).
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
    public NetworkUnavailableException(String message) {
        super(message);
    }
}
