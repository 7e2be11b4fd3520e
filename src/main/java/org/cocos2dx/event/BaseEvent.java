package org.cocos2dx.event;

/**
 * An event posted on EventBus: a type code and the payload that goes with it.
 */
public class BaseEvent {
    public final int what;
    public final Object data;

    public BaseEvent(int what) {
        // data is null for events that carry only a type code.
        this(what, null);
    }

    public BaseEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
