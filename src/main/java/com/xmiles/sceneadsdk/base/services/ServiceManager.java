package com.xmiles.sceneadsdk.base.services;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's service registry: each module registers its implementation of a service interface,
 * callers look it up by the interface. IModuleSceneAdService has a built-in implementation.
 */
public final class ServiceManager {
    /**
     * A concurrent map, so modules can register from any thread while others look up; null keys
     * and values throw.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    static {
        SERVICES.put(IModuleSceneAdService.class, new com.xmiles.sceneadsdk.adcore.core.SceneAdModuleService());
        SERVICES.put(ISdkConfigService.class, new com.xmiles.sceneadsdk.adcore.config.SdkConfigService());
    }

    private ServiceManager() {
    }

    /**
     * A later registration for the same interface replaces the earlier one, built-in ones
     * included.
     */
    public static <T> void registerService(Class<T> type, T service) {
        SERVICES.put(type, service);
    }

    /** The registered implementation, or null when none is registered. */
    public static <T> T getService(Class<T> type) {
        return type.cast(SERVICES.get(type));
    }
}
