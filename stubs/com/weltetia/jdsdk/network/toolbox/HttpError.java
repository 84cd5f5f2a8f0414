package com.weltetia.jdsdk.network.toolbox;

/**
 * Stand-in for the host app's request failure: the HTTP status of the last attempt (0 when no
 * answer came), a message and the exception, if one was thrown.
 */
public class HttpError {

    private final int statusCode;
    private final String message;
    private final Exception exception;

    public HttpError(int statusCode, String message, Exception exception) {
        this.statusCode = statusCode;
        this.message = message;
        this.exception = exception;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Exception getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "HttpError " + statusCode + ": " + message;
    }
}
