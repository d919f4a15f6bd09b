package com.velrivik.recipelib.base;

/**
 * The recipe API's reply: status 0 on success, and the result of the call.
 */
public class BaseResponse<T> {

    private int status;
    private T result;

    /**
     * A reply without a status field leaves it at 0 and so counts as success.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public T getResult() {
        return result;
    }
}
