// Stands in for SmartRefreshLayout's RefreshState (com.scwang.smartrefresh), which no registry serves.
// The callers only pass the type through their listener methods, so it names no states.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
}
