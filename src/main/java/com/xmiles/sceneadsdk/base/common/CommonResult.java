package com.xmiles.sceneadsdk.base.common;

/** A result code, with what came with it. */
public class CommonResult<T> {
    private int code;
    private T data;

    /**
     * Code 0 and data null; no setter changes either later.
     */
    public CommonResult() {
    }

    public CommonResult(int code) {
        this.code = code;
    }

    public CommonResult(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
