package com.velrivik.recipelib.model;

/**
 * The body of an error reply of the recipe API: its status and msg.
 */
public class ErrorResponse {

    /** The API's status when it has no recipe for the query (msg "没有信息"). */
    private static final int STATUS_NO_DATA = 205;

    private int status;
    private String msg;

    /**
     * True when the API found nothing for the query.
     */
    public boolean noData() {
        // Only 205 counts as empty. Any other non-zero status is an error, not an empty result.
        return status == STATUS_NO_DATA;
    }

    @Override
    public String toString() {
        return "ErrorResponse{status=" + status + ", msg='" + msg + "'}";
    }
}
