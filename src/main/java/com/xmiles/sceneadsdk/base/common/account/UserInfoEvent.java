package com.xmiles.sceneadsdk.base.common.account;

/** Posted on EventBus as a user-info or coin request starts, succeeds (with the info) or fails (with a message). */
public class UserInfoEvent {
    /**
     * Public final fields: the event cannot change after it is posted.
     */
    public final int what;
    public final Object data;

    /**
     * The data is null, for events that carry nothing.
     */
    public UserInfoEvent(int what) {
        this(what, null);
    }

    public UserInfoEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }
}
