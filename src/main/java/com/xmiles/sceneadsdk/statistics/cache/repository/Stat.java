package com.xmiles.sceneadsdk.statistics.cache.repository;

/** One statistics event waiting in the local cache for its batch upload. */
public class Stat {
    public String sessionId;
    public String eventName;
    /** The event's properties as JSON text. */
    public String content;
    public long statCacheTime;
    /** True while the event is in a batch being uploaded. */
    public boolean uploadEnable;
    /** True once the server took the batch. */
    public boolean uploadSuccess;

    @Override
    public String toString() {
        // Only the name and session id, so the event's content stays out of logs.
        return eventName + "(" + sessionId + ")";
    }
}
