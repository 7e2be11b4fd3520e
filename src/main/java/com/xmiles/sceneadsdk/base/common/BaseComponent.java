package com.xmiles.sceneadsdk.base.common;

/** Base of the SDK's plugin components; PluginPending keeps a component class to start later. */
public abstract class BaseComponent {
}
