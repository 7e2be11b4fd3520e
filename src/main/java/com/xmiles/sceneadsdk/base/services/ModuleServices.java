package com.xmiles.sceneadsdk.base.services;

/** Lookup of the SDK's module services, in ServiceManager. */
public final class ModuleServices {
    private ModuleServices() {
    }

    /**
     * Same as ServiceManager.getService: null for any interface that no module has registered.
     */
    public static <T> T getService(Class<T> type) {
        return ServiceManager.getService(type);
    }
}
