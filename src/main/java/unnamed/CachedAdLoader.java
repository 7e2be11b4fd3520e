package unnamed;

import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;

/**
 * A loaded ad loader in AdCachePool, with the time it went in. The pool keeps these in order:
 * the higher eCPM first; loaders of equal eCPM by session id, so one loader is one entry.
 */
public class CachedAdLoader implements Comparable<CachedAdLoader> {
    /** How long a cached ad stays usable. */
    private static final long EXPIRE_MILLIS = 30 * 60 * 1000L;

    public final AdLoader loader;
    /**
     * Wall-clock time at wrap, so changing the device clock moves the expiry.
     */
    private final long cachedAt = System.currentTimeMillis();

    private CachedAdLoader(AdLoader loader) {
        this.loader = loader;
    }

    public static CachedAdLoader wrap(AdLoader loader) {
        return new CachedAdLoader(loader);
    }

    public boolean isExpired() {
        // 30 minutes is 1,800,000 ms; a loader of exactly that age still counts as usable.
        return System.currentTimeMillis() - cachedAt > EXPIRE_MILLIS;
    }

    @Override
    public int compareTo(CachedAdLoader other) {
        // other comes first, so the order is descending: eCPM 50 sorts before 30.
        int byEcpm = Double.compare(other.loader.getEcpm(), loader.getEcpm());
        // Equal session ids compare as 0, so a sorted pool keeps only one of them. Session ids
        // must not be null.
        return byEcpm != 0 ? byEcpm : loader.getSessionId().compareTo(other.loader.getSessionId());
    }

    @Override
    public String toString() {
        return loader.getPositionId() + "(ecpm " + loader.getEcpm() + ")";
    }
}
