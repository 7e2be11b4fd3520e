package com.xmiles.sceneadsdk.base.net;

/** Calls a RequestCallback on the main thread; a null callback is skipped. */
public final class RequestCallbackUtils {
    private RequestCallbackUtils() {
    }

    public static <T> void notifySuccess(RequestCallback<T> callback, T result) {
        // The result is captured now. Off the main thread, the callback runs after this method has
        // returned.
        if (callback != null) MainThread.run(() -> callback.onSuccess(result));
    }

    public static void notifyFail(RequestCallback<?> callback, String message) {
        if (callback != null) MainThread.run(() -> callback.onFail(message));
    }
}
