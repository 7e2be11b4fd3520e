/*
 * Fans analytics events out process-wide: a lazily created singleton that is itself an
 * EventListener3 and forwards each onEvent and onEventJson call, with the same arguments, to every
 * registered listener. Listeners live in a CopyOnWriteArraySet, so adding or removing one during a
 * dispatch leaves the running iteration unchanged, and one listener is held only once.
 */
package com.bytedance.applog;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

public class EventDispatcher2 implements  EventListener3 {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    public static volatile EventDispatcher2 instance;

    public final CopyOnWriteArraySet<EventListener3> listeners = new CopyOnWriteArraySet<>();

    public static EventDispatcher2 getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher2.class) {
                if (instance == null) {
                    instance = new EventDispatcher2();
                }
            }
        }
        return instance;
    }

    public void addListener(EventListener3 listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }
    }

    @Override
    public void onEvent(String eventName, final String category, final String label, final long value, final long extValue, final String extJson) {
        // An exception from one listener propagates to the caller and skips the listeners after
        // it.
        for (EventListener3 listener : listeners) {
            listener.onEvent(eventName, category, label, value, extValue, extJson);
        }
    }

    @Override
    public void onEventJson(String event, JSONObject json) {
        for (EventListener3 listener : listeners) {
            listener.onEventJson(event, json);
        }
    }

    public void removeListener(EventListener3 eventListener) {
        if (eventListener != null) {
            this.listeners.remove(eventListener);
        }
    }
}
