// Stand-in for ByteDance AppLog's (com.bytedance.applog) event filter base: the listed events and, per event, listed values.
package com.bytedance.applog;

import java.util.HashMap;
import java.util.HashSet;

public abstract class FilterBase {
    public final HashSet<String> eventSet;
    public final HashMap<String, HashSet<String>> data;

    public FilterBase(HashSet<String> eventSet, HashMap<String, HashSet<String>> data) {
        this.eventSet = eventSet;
        this.data = data;
    }

    public abstract boolean isTracked(String eventName);

    public abstract boolean isValueTracked(HashSet<String> valueSet, String value);
}
