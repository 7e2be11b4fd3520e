package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A cache of loaded ad loaders, one pool per pool id (AdCachePool).
 */
public interface AdLoaderCache {

    /**
     * Every method is keyed by pool id, and each id names its own pool.
     */
    AdLoader getLoader(String poolId);

    AdLoader takeLoader(String poolId);

    void putLoader(String poolId, AdLoader loader);

    void addLoader(String poolId, AdLoader loader);

    boolean hasLoader(String poolId);

    void removeLoader(String poolId);
}
