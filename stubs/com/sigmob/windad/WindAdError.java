// Stand-in for the Sigmob SDK (com.sigmob.windad): an error as its listeners receive it.
package com.sigmob.windad;

public class WindAdError {
    public static final int ERROR_NO_PLACEMENT = 600100;
    public static final int ERROR_NO_TOKEN = 600101;
    public static final int ERROR_NOT_READY = 600102;

    private final int errorCode;
    private final String message;

    public WindAdError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return message;
    }
}
