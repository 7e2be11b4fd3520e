// Stand-in for the Meishu ("bingomobi") SDK (com.meishu.sdk): the error a load or show failed with.
package com.meishu.sdk.core.loader;

public class AdPlatformError {
    public static final int ERROR_NO_POS_ID = 1001;
    public static final int ERROR_NO_ACTIVITY = 1002;

    private final int code;
    private final String message;

    public AdPlatformError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
