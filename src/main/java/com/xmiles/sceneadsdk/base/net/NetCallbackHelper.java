package com.xmiles.sceneadsdk.base.net;

/** Calls a NetRequestCallback on the main thread; a null callback is skipped. */
public final class NetCallbackHelper {
    private NetCallbackHelper() {
    }

    public static <T> void notifySuccess(NetRequestCallback<T> callback, T result) {
        // The result is captured now. Off the main thread, the callback runs after this method has
        // returned.
        if (callback != null) MainThread.run(() -> callback.onSuccess(result));
    }

    public static void notifyFail(NetRequestCallback<?> callback, String message) {
        if (callback != null) MainThread.run(() -> callback.onFail(message));
    }
}
