/*
 * Extends the shared result envelope with a string code that the server may send alongside the
 * numeric status.
 */
package com.velrivik.marskitchenmobile.cookbook.net;

public class CookBookResultBean<T> extends ResultBean<T> {
    public String code;
}
