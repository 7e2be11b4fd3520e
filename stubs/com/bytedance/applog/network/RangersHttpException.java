// Stand-in for ByteDance AppLog's HTTP failure (com.bytedance.applog.network): the status code (or -1) and what went wrong.
package com.bytedance.applog.network;

public class RangersHttpException extends Exception {
    public final int code;

    public RangersHttpException(int code, String message) {
        super(message);
        this.code = code;
    }
}
