package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * The pool of high-eCPM ad loaders, one per pool id (AdCachePool).
 */
public interface HighEcpmAdPool {

    AdLoader pollHighEcpmLoader(String poolId);

    AdLoader peekHighEcpmLoader(String poolId);

    void putHighEcpmLoader(String poolId, AdLoader loader);

    void addHighEcpmLoader(String poolId, AdLoader loader);

    boolean containsHighEcpmLoader(String poolId);

    void removeHighEcpmLoader(String poolId);
}
