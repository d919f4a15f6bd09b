package com.android.zcvolley;

/**
 * The copy's error type, as its listeners receive it; the errors the served Volley raises are
 * wrapped in it with their message and cause.
 */
public class VolleyError extends com.android.volley.VolleyError {

    public VolleyError() {
    }

    public VolleyError(NetworkResponse response) {
        super(response);
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
    }

    public VolleyError(Throwable cause) {
        super(cause);
    }

    /**
     * The copy's own errors pass through unchanged. Any other error is wrapped, so getCause()
     * still reaches the served error and its network response.
     */
    static VolleyError from(com.android.volley.VolleyError error) {
        if (error instanceof VolleyError) {
            return (VolleyError) error;
        }
        return new VolleyError(error.getMessage(), error);
    }
}
