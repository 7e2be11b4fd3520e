package com.xmiles.sceneadsdk.base.net;

/** Result of a request to the SDK back end: the parsed answer, or the failure message. */
public interface NetResultCallback<T> {
    /**
     * Has the same shape as the other callback interfaces in this package, but none of them
     * converts to this type.
     */
    void onSuccess(T result);

    void onFail(String message);
}
