package com.xmiles.sceneadsdk.base.common;

/** A behaviour record's data type and, where it has one, its value. */
public class BehaviorType<T> {
    protected final int type;
    /**
     * Not final, so subclasses may set it; null when not given.
     */
    protected T value;

    public BehaviorType(int type) {
        this.type = type;
    }

    public BehaviorType(int type, T value) {
        this.type = type;
        this.value = value;
    }
}
