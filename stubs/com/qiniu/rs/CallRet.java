// Stand-in for com.qiniu.rs.CallRet (Qiniu Android SDK 6.x, not served): the HTTP status and body of an upload, or its failure.
package com.qiniu.rs;

public class CallRet {
    private final int statusCode;
    private final String response;
    private final Exception exception;

    public CallRet(int statusCode, String response, Exception exception) {
        this.statusCode = statusCode;
        this.response = response;
        this.exception = exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getResponse() {
        return response;
    }

    public Exception getException() {
        return exception;
    }
}
