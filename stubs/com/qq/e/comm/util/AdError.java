// Stand-in for the GDT/YLH ad SDK (com.qq.e): an error the SDK reports.
package com.qq.e.comm.util;

public class AdError {
    /** The error for a request without a position id. */
    public static final int ERROR_NO_POSITION_ID = 4001;
    /** The error for a show of an ad not loaded, or already shown. */
    public static final int ERROR_NOT_READY = 4011;
    /** The error for a show with no activity to show in. */
    public static final int ERROR_NO_ACTIVITY = 4014;

    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
