package com.xmiles.sceneadsdk.base.net;

/** Calls a RequestCallback on the main thread; a null callback is skipped. */
public final class CallbackDispatcher {
    private CallbackDispatcher() {
    }

    /**
     * Hands off to RequestCallbackUtils, so delivery is on the main thread and a null callback is
     * skipped.
     */
    public static <T> void notifySuccess(RequestCallback<T> callback, T result) {
        RequestCallbackUtils.notifySuccess(callback, result);
    }

    /**
     * The failure message is passed on as given, null included.
     */
    public static void notifyFailure(RequestCallback<?> callback, String message) {
        RequestCallbackUtils.notifyFail(callback, message);
    }
}
