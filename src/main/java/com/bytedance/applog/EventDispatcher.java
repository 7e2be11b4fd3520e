/*
 * Keeps one shared dispatcher, created lazily with double-checked locking on a volatile field. The
 * dispatcher passes each of its three notify calls on to every registered listener in turn.
 * Listeners sit in a CopyOnWriteArraySet, so adding or removing one during a dispatch does not
 * disturb a loop already running. A null listener is ignored on add and remove, and an equal
 * listener is stored only once.
 */
package com.bytedance.applog;

import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

/**
 * 事件分发者, 把事件转发给所有已注册的listener
 */
public class EventDispatcher implements EventListener2 {
    public static volatile EventDispatcher instance;

    public static EventDispatcher getInstance() {
        if (instance == null) {
            synchronized (EventDispatcher.class) {
                if (instance == null) {
                    instance = new EventDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Each loop iterates over a snapshot taken when it starts, so a listener added mid-dispatch is
     * first called on the next event.
     */
    public final CopyOnWriteArraySet<EventListener2> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void notifyEvent(long rid, String eventName) {
        for (EventListener2 listener : listeners) {
            listener.notifyEvent(rid, eventName);
        }
    }

    @Override
    public void notifyEventJson(long rid, String eventName, JSONObject params) {
        for (EventListener2 listener : listeners) {
            listener.notifyEventJson(rid, eventName, params);
        }
    }

    public void addListener(EventListener2 listener) {
        if (listener != null)
            listeners.add(listener);
    }

    @Override
    public void notifyEventWithJson(long rid, String itemName, JSONObject params) {
        for (EventListener2 listener : listeners) {
            listener.notifyEventWithJson(rid, itemName, params);
        }
    }

    public void removeListener(EventListener2 listener) {
        if (listener != null)
            listeners.remove(listener);
    }
}
