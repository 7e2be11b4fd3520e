package com.xmiles.sceneadsdk.base.net;

import com.android.volley.VolleyError;

/** The SDK back end answered with a non-zero code; carries that code and the back end's message. */
public class StarbabaServerError extends VolleyError {
    private int errorCode;
    /**
     * Kept here because getMessage reads this field, not VolleyError's own message.
     */
    private String message;

    /**
     * Code 0 and a null message until they are set.
     */
    public StarbabaServerError() {
    }

    public StarbabaServerError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
