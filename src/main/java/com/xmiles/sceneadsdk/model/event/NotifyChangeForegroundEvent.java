package com.xmiles.sceneadsdk.model.event;

/** An EventBus event: the app went to the foreground (what 1) or the background. */
public class NotifyChangeForegroundEvent {
    private final int what;

    public NotifyChangeForegroundEvent(int what) {
        this.what = what;
    }

    /**
     * Only 1 means foreground; every other value means background.
     */
    public int getWhat() {
        return what;
    }
}
