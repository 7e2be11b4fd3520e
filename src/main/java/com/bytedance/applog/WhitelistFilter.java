/*
 * Tracks events and values only when they appear in the configured sets, so an empty set tracks
 * nothing.
 */
package com.bytedance.applog;

import java.util.HashMap;
import java.util.HashSet;

public class WhitelistFilter extends FilterBase {

    public WhitelistFilter(HashSet<String> eventSet,
            HashMap<String, HashSet<String>> data) {
        super(eventSet, data);
    }

    @Override
    public boolean isTracked(String eventName) {
        // A name absent from the set, including null, is filtered out.
        return eventSet.contains(eventName);
    }

    @Override
    public boolean isValueTracked(HashSet<String> valueSet, String value) {
        return valueSet.contains(value);
    }
}
