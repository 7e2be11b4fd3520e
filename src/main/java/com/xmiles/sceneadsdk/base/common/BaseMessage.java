package com.xmiles.sceneadsdk.base.common;

/** A message of a type (a code the sender and receiver agree on), with its data. */
public class BaseMessage<T> {
    private int type;
    private T data;

    /**
     * Leaves type 0 and data null; with no setters they stay so.
     */
    public BaseMessage() {
    }

    public BaseMessage(int type) {
        this.type = type;
    }

    public BaseMessage(int type, T data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
