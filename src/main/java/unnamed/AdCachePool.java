/*
 * Keeps cached ad loaders in named pools: each pool is a sorted concurrent set keyed by pool id,
 * and high-eCPM pools share the same map under ids prefixed with "AD_POOL_HIGH_ECPM_". Loaders
 * enter through putLoader2, which skips loaders that do not support caching, flags them, stores
 * their toCache() copy and renumbers impression order across the pool. Reads prune expired and
 * already-shown entries, then return the first entry in the set's order without removing it.
 * Entries leave a pool only through that pruning, removeLoader or clearPool, and all state lives
 * in the one shared instance.
 */
package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.AdWorker;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 广告缓存池
 */
public class AdCachePool implements AdLoaderCache, HighEcpmAdPool {

    /**
     * Pool type codes read by findBySessionId and putByType; any value other than TYPE_HIGH_ECPM
     * is handled as a normal pool.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_HIGH_ECPM = 1;

    private static final String LOG_TAG = "xmscenesdk_StratifyGroup_AdCachePool";

    private AdCachePool() {
    }

    private static class SingletonHolder {
        /**
         * Holder idiom: the JVM creates the instance when getInstance first touches this class,
         * and class initialisation makes that creation happen once across threads.
         */
        private static final AdCachePool INSTANCE = new AdCachePool();
    }

    public static AdCachePool getInstance() {
        return AdCachePool.SingletonHolder.INSTANCE;
    }

    /**
     * Maps a pool id, possibly carrying the high-eCPM prefix, to its entries ordered by
     * CachedAdLoader's ordering. Keys are added but never removed, so a cleared pool stays as an
     * empty set.
     */
    private final Map<String, ConcurrentSkipListSet<CachedAdLoader>> pools = new ConcurrentHashMap<>();

    /**
     * Drops every entry that is expired or whose loader has already been shown. It changes the set
     * in place, so callers see the pruned pool afterwards.
     */
    private void removeInvalid(ConcurrentSkipListSet<CachedAdLoader> poll) {
        if (poll == null) {
            return;
        }
        // The set's iterator is weakly consistent, so removing entries while looping does not
        // throw ConcurrentModificationException.
        for (CachedAdLoader cachedAdLoader : poll) {
            if (cachedAdLoader.isExpired()) {
                poll.remove(cachedAdLoader);
            } else {
                AdLoader adLoader = cachedAdLoader.loader;
                // 如果已经转展现，移除
                if (adLoader.isHasTransferShow()) {
                    poll.remove(cachedAdLoader);
                }
            }
        }
    }

    /**
     * Returns the first usable loader, in set order, whose session id equals sessionId. It skips
     * expired, null or already-shown entries without removing them and leaves the reference count
     * unchanged. A null sessionId or an unknown pool gives null.
     */
    public AdLoader findBySessionId(String poolId, String sessionId, int type) {
        if (sessionId == null) {
            return null;
        }
        if (type == TYPE_HIGH_ECPM) {
            poolId = "AD_POOL_HIGH_ECPM_" + poolId;
        }
        if (!pools.containsKey(poolId)) {
            return null;
        }

        ConcurrentSkipListSet<CachedAdLoader> poll = pools.get(poolId);
        if (null == poll) {
            return null;
        }

        for (CachedAdLoader cachedAdLoader : poll) {
            if (cachedAdLoader.isExpired()) {
                continue;
            }
            AdLoader adLoader = cachedAdLoader.loader;
            if (adLoader == null) {
                continue;
            }
            if (adLoader.isHasTransferShow()) {
                continue;
            }
            if (sessionId.equals(adLoader.getSessionId())) {
                return adLoader;
            }
        }
        return null;
    }

    /**
     * Read path that raises the loader's cache reference count, used by getLoader and
     * peekHighEcpmLoader.
     */
    private AdLoader takeFirstLoader(String poolId) {
        return takeLoader(poolId, false);
    }

    /**
     * @param noCache 为 true 时不增加缓存引用计数
     */
    private AdLoader takeLoader(String poolId, boolean noCache) {
        if (!pools.containsKey(poolId)) {
            return null;
        }

        ConcurrentSkipListSet<CachedAdLoader> poolQueue = pools.get(poolId);
        if (null == poolQueue || poolQueue.isEmpty()) {
            return null;
        }

        // The set is pruned before first() is read, and the empty check below is needed because
        // first() throws NoSuchElementException on an empty set.
        removeInvalid(poolQueue);
        if (poolQueue.isEmpty()) {
            return null;
        }

        CachedAdLoader cachedAdLoader = poolQueue.first();
        AdLoader adLoader = cachedAdLoader.loader;

        // Expiry can pass between the prune and this check, so the head is tested again. Each
        // retry removes one entry, so the recursion ends once the set is empty.
        if (cachedAdLoader.isExpired()) {
            if (SceneAdSdk.isDebug()) {
                if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                    LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，从缓存池获取，缓存已过期，" + adLoader.getPositionId());
                } else {
                    LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，从缓存池获取，缓存已过期，" + adLoader.getPositionId());
                }
            }
            poolQueue.remove(cachedAdLoader);
            // The retry passes on the noCache value this call was given.
            return takeLoader(poolId, noCache);
        }

        if (adLoader.isHasTransferShow()) {
            if (SceneAdSdk.isDebug()) {
                if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                    LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，从缓存池获取，该广告已经展示，" + adLoader.getPositionId());
                } else {
                    LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，从缓存池获取，该广告已经展示，" + adLoader.getPositionId());
                }
            }
            poolQueue.remove(cachedAdLoader);
            return takeLoader(poolId, noCache);
        }

        if (SceneAdSdk.isDebug()) {
            if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，从缓存池获取，" + adLoader.getPositionId());
            } else {
                LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，从缓存池获取，" + adLoader.getPositionId());
            }
        }

        if (SceneAdSdk.isDebug()) {
            if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，" + poolQueue.toString());
            } else {
                LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，" + poolQueue.toString());
            }
        }

        // Only the getLoader and peek paths count a reference; takeLoader and pollHighEcpmLoader
        // pass noCache as true.
        if (!noCache) {
            adLoader.addCacheQuoteCount();
        }
        // Every returned loader has its pool-placement eCPM statistic reset to -1.0, whether or
        // not the reference count was raised.
        adLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
        return adLoader;
    }

    private void removeLoader(String poolId, AdLoader loader) {
        if (poolId == null) {
            return;
        }
        if (!pools.containsKey(poolId)) {
            return;
        }

        ConcurrentSkipListSet<CachedAdLoader> poolQueue = pools.get(poolId);
        if (poolQueue.isEmpty()) {
            return;
        }
        // A skip-list set matches elements by comparison, not equals, so this removes whichever
        // entry CachedAdLoader's ordering ranks equal to a fresh wrapper of loader.
        boolean removed = poolQueue.remove(CachedAdLoader.wrap(loader));
        if (removed) {
            if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，从缓存池移除，" + loader.getPositionId());
            } else {
                LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，从缓存池移除，" + loader.getPositionId());
            }
        }
        if (SceneAdSdk.isDebug()) {
            if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，" + poolQueue.toString());
            } else {
                LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，" + poolQueue.toString());
            }
        }
    }

    /**
     * Checking has a side effect: it prunes expired and shown entries before reporting whether any
     * remain.
     */
    private boolean hasLoader2(String poolId) {
        if (poolId == null) {
            return false;
        }
        if (!pools.containsKey(poolId)) {
            return false;
        }
        ConcurrentSkipListSet<CachedAdLoader> poolQueue = pools.get(poolId);
        removeInvalid(poolQueue);
        return poolQueue != null && !poolQueue.isEmpty();
    }

    private void clearPool(String poolId) {
        if (poolId == null) {
            return;
        }
        if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
            LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，清除缓存池");
        } else {
            LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，清除缓存池");
        }
        // The clear message is logged even when no pool with this id exists.
        if (!pools.containsKey(poolId)) {
            return;
        }
        ConcurrentSkipListSet<CachedAdLoader> poolQueue = pools.get(poolId);
        if (null != poolQueue) {
            // Empties the set but keeps its map key, so the describe methods still list the pool
            // with no entries.
            poolQueue.clear();
            if (SceneAdSdk.isDebug()) {
                if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                    LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，" + poolQueue.toString());
                } else {
                    LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，" + poolQueue.toString());
                }
            }
        }
    }

    /**
     * Stores loader in the pool named poolId, creating the set on first use. Loaders that are null
     * or do not support caching are ignored.
     */
    private void putLoader2(String poolId, AdLoader loader) {
        if (loader == null) {
            return;
        }
        if (!loader.isSupportCache()) {
            if (SceneAdSdk.isDebug()) {
                if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                    LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，此广告类型不支持缓存，" + loader.getPositionId());
                } else {
                    LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，此广告类型不支持缓存，" + loader.getPositionId());
                }
            }
            return;
        }
        AdWorker adWorker = loader.getTargetWorker();

        if (adWorker != null) {
            // A virtual-position worker takes precedence, so the high-eCPM cache flag is set only
            // for workers that are not virtual and fill that pool.
            if (adWorker.isVirtualPosition() || adWorker.isFromVirtualPosition()) {
                loader.setVADPosIdRequest();
            } else if (adWorker.fillsHighEcpmPool()) {
                loader.setHighEcpmPoolCache();
            }
        }

        // The pool holds the toCache() result rather than loader itself, which is why the log
        // below prints cachedLoader's position.
        AdLoader cachedLoader = loader.toCache();

        ConcurrentSkipListSet<CachedAdLoader> pool;
        if (pools.containsKey(poolId)) {
            pool = pools.get(poolId);
            if (pool == null) {
                pool = new ConcurrentSkipListSet<>();
            }
        } else {
            pool = new ConcurrentSkipListSet<>();
            pools.put(poolId, pool);
        }
        pool.add(CachedAdLoader.wrap(cachedLoader));
        // 展现顺序的起始值取决于原始加载器是否已有成功的加载器
        boolean useRequestSuccess = adWorker != null && adWorker.isLoadSucceeded()
                && loader.getSucceedLoader() != null;
        // For a pool of three entries after the add, a worker that loaded successfully with a
        // succeeded loader numbers them 1, 2, 3; otherwise they are numbered 0, 1, 2.
        updateImpressionOrder(pool, useRequestSuccess ? 1 : 0);

        if (SceneAdSdk.isDebug()) {
            if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，添加到缓存池，" + cachedLoader.getPositionId());
            } else {
                LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，添加到缓存池，" + cachedLoader.getPositionId());
            }
        }
        pools.put(poolId, pool);
        if (SceneAdSdk.isDebug()) {
            if (poolId.startsWith("AD_POOL_HIGH_ECPM_")) {
                LogUtils.logi(LOG_TAG, "[高价值广告位缓存池]，广告组[" + poolId + "]，" + pool.toString());
            } else {
                LogUtils.logi(LOG_TAG, "[缓存池]，广告组[" + poolId + "]，" + pool.toString());
            }
        }
    }

    /**
     * Renumbers every entry in the set's current order, starting at initVal and adding one per
     * entry, so one insert can shift the order of all other loaders.
     */
    private void updateImpressionOrder(ConcurrentSkipListSet<CachedAdLoader> pool, int initVal) {
        if (pool == null) {
            return;
        }
        for (CachedAdLoader cachedAdLoader : pool) {
            cachedAdLoader.loader.setImpressionOrder(initVal);
            initVal += 1;
        }
    }

    /**
     * Routes to the high-eCPM pool, which adds the prefix, only for TYPE_HIGH_ECPM; every other
     * type stores under the plain id.
     */
    public void putByType(String poolId, int poolType, AdLoader loader) {
        if (poolType == TYPE_HIGH_ECPM) {
            putHighEcpmLoader(poolId, loader);
        } else {
            putLoader(poolId, loader);
        }
    }

    @Override
    public AdLoader getLoader(String poolId) {
        // Leaves the entry in the pool and raises its reference count.
        return takeFirstLoader(poolId);
    }

    @Override
    public AdLoader takeLoader(String poolId) {
        // Same pruning and read as getLoader, but leaves the reference count unchanged.
        return takeLoader(poolId, true);
    }

    @Override
    public void putLoader(String poolId, AdLoader loader) {
        putLoader2(poolId, loader);
    }

    @Override
    public void addLoader(String poolId, AdLoader loader) {
        // Delegates to removeLoader, so the entry matching loader is dropped from this pool.
        removeLoader(poolId, loader);
    }

    @Override
    public boolean hasLoader(String poolId) {
        return hasLoader2(poolId);
    }

    @Override
    public void removeLoader(String poolId) {
        clearPool(poolId);
    }

    //=============================================================================================

    @Override
    public AdLoader pollHighEcpmLoader(String poolId) {
        // Despite "poll", the returned entry stays in the pool, and the reference count is not
        // raised.
        return takeLoader("AD_POOL_HIGH_ECPM_" + poolId, true);
    }

    @Override
    public AdLoader peekHighEcpmLoader(String poolId) {
        // Same read as getLoader on the prefixed pool: the entry stays and its reference count
        // rises.
        return takeFirstLoader("AD_POOL_HIGH_ECPM_" + poolId);
    }

    @Override
    public void putHighEcpmLoader(String poolId, AdLoader loader) {
        putLoader2("AD_POOL_HIGH_ECPM_" + poolId, loader);
    }

    @Override
    public void addHighEcpmLoader(String poolId, AdLoader loader) {
        removeLoader("AD_POOL_HIGH_ECPM_" + poolId, loader);
    }

    @Override
    public boolean containsHighEcpmLoader(String poolId) {
        return hasLoader2("AD_POOL_HIGH_ECPM_" + poolId);
    }

    @Override
    public void removeHighEcpmLoader(String poolId) {
        clearPool("AD_POOL_HIGH_ECPM_" + poolId);
    }


    /**
     * 描述普通广告池
     */
    public String describeNormalPool() {
        // Lists every unprefixed pool as its id, a full-width colon, the set's toString and a
        // blank line, in the map's key order.
        StringBuffer result = new StringBuffer("普通广告池\n");

        for (String key : pools.keySet()) {
            if (key.startsWith("AD_POOL_HIGH_ECPM_")) {
                continue;
            }
            ConcurrentSkipListSet<CachedAdLoader> value = pools.get(key);
            if (null != value) {
                result.append(key);
                result.append("：");
                result.append(value.toString());
                result.append("\n");
                result.append("\n");
            }
        }
        return result.toString();
    }

    /**
     * 描述高价值广告池
     */
    public String describeHighEcpmPool() {
        // Same format as describeNormalPool but lists only pools whose id carries the high-eCPM
        // prefix, shown with that prefix.
        StringBuffer result = new StringBuffer("高价值广告池\n");

        for (String key : pools.keySet()) {
            if (key.startsWith("AD_POOL_HIGH_ECPM_")) {
                ConcurrentSkipListSet<CachedAdLoader> value = pools.get(key);
                if (null != value) {
                    result.append(key);
                    result.append("：");
                    result.append(value.toString());
                    result.append("\n");
                    result.append("\n");
                }
            }
        }
        return result.toString();
    }

}
