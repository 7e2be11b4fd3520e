/*
 * Tracks events and values only when they are absent from the configured sets, the inverse of the
 * whitelist filter.
 */
package com.bytedance.applog;

import java.util.HashMap;
import java.util.HashSet;

public class BlacklistFilter extends FilterBase {

    public BlacklistFilter(HashSet<String> eventSet,
            HashMap<String, HashSet<String>> data) {
        super(eventSet, data);
    }

    @Override
    public boolean isTracked(String eventName) {
        // Any name not in the set, including null, is tracked.
        return !eventSet.contains(eventName);
    }

    @Override
    public boolean isValueTracked(HashSet<String> valueSet, String value) {
        return !valueSet.contains(value);
    }
}
