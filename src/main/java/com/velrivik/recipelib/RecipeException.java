/*
 * Checked exception for recipe requests that carries an integer code and a message, both set after
 * construction; the generateException factories fill them, defaulting the code to ERROR_STATUS (1)
 * and the message to ERROR_STATUS_MSG.
 */
package com.velrivik.recipelib;

public class RecipeException extends Exception{

    public static final String ERROR_NO_DATA_MSG = "无数据";

    //结果码错误
    public static final String ERROR_STATUS_MSG = "结果码错误";
    public static final String ERROR_EMPTY_CLASS_ID = "当前分类的id为空";
    public static final int ERROR_STATUS = 1;
    private String message;
    private int code;

    public int getCode(){
        return this.code;
    }

    public void setCode(int code){
        this.code = code;
    }

    /**
     * Returns the field set through setMessage rather than the Throwable message, which the
     * implicit no-argument constructor leaves null.
     */
    @Override
    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public static RecipeException generateException(){
        return generateException(RecipeException.ERROR_STATUS, RecipeException.ERROR_STATUS_MSG);
    }

    public static RecipeException generateException(String msg){
        return generateException(RecipeException.ERROR_STATUS, msg);
    }

    public static RecipeException generateException(int status, String msg){
        RecipeException exception = new RecipeException();
        exception.setCode(status);
        exception.setMessage(msg);

        return exception;
    }
}
