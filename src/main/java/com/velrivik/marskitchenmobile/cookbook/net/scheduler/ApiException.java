/*
 * Carries a failed server call's numeric return code and message, plus optionally a result bean
 * and a request code, as a Throwable that RxJava pipelines such as CookBookRxFlat pass to onError.
 * It extends Throwable directly, so a catch of Exception does not catch it. The message is kept in
 * its own field and is never passed to a super constructor, so read it through getMsg rather than
 * getMessage.
 */
package com.velrivik.marskitchenmobile.cookbook.net.scheduler;

public class ApiException extends Throwable {
    private int returnCode;
    private String msg;
    private com.velrivik.marskitchenmobile.cookbook.net.ResultBean resultBean;
    /**
     * Stays -1 unless the three-int-argument constructor or setRequestCode supplies a value.
     */
    private int requestCode = -1;

    /**
     * Returns the bean given to the first constructor or to setO, or null when neither supplied
     * one.
     */
    public com.velrivik.marskitchenmobile.cookbook.net.ResultBean getO() {
        return resultBean;
    }

    public void setO(com.velrivik.marskitchenmobile.cookbook.net.ResultBean resultBean) {
        this.resultBean = resultBean;
    }

    public ApiException(int returnCode, String msg, com.velrivik.marskitchenmobile.cookbook.net.ResultBean resultBean) {
        this.returnCode = returnCode;
        this.msg = msg;
        this.resultBean = resultBean;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public ApiException(int code, String msg) {
        this.returnCode = code;
        this.msg = msg;
    }

    public ApiException(int requestCode, int returnCode, String msg) {
        this.returnCode = returnCode;
        this.msg = msg;
        this.requestCode = requestCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getMsg() {
        return msg;
    }
}
