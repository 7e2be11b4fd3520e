package com.xmiles.sceneadsdk.adcore.core;

/** A listener that stands between a loader and the listener it forwards to. */
public interface IAdListenerProxy {
    /**
     * The listener this one forwards to, so the caller's own listener can be reached.
     */
    IAdListener getSourceListener();
}
