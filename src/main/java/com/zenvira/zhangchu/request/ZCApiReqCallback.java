/*
 * Reports a request's outcome. Its String is a type parameter that shadows java.lang.String.
 */
package com.zenvira.zhangchu.request;

import com.android.zcvolley.VolleyError;

public interface ZCApiReqCallback<String> {

    void successCallback(String result);

    void failCallback(VolleyError err);
}
