package com.xmiles.sceneadsdk.base.common;

/** A page that holds a web view whose script calls a {@link BaseWebInterface}. */
public interface WebViewContainer {
}
