package com.android.zcvolley;

/**
 * Thrown while a request's parameters or headers are built when they can't be; the served Volley
 * reports it as an auth failure.
 */
public class AuthFailureError extends com.android.volley.AuthFailureError {
}
