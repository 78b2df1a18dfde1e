// Stand-in for the Qiniu SDK's com.qiniu.rs.CallRet: the HTTP status, body and any exception of a
// finished call.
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
