package com.xmiles.sceneadsdk.base.common;

/** A status, with the data it came with. */
public class BaseResult<T> {
    private int status;
    private T data;

    /**
     * Status 0 and data null; no setter changes either later.
     */
    public BaseResult() {
    }

    public BaseResult(int status) {
        this.status = status;
    }

    public BaseResult(int status, T data) {
        this.status = status;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }
}
