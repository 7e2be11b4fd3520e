/*
 * Accumulates estimated ad revenue during the user's first 24 hours after attribution and uploads
 * the ARPU figure whenever it changes. recordAdShow passes the ad's position and eCPM to
 * resolveEcpm, which drops shows outside the 24-hour window and asks the shared ArpuCenter to
 * resolve the eCPM, possibly after a config fetch. The result reaches recordShow, which updates
 * the running totals under a write lock and saves them to MMKV. The constructor restores those
 * totals after a restart, and heartbeats are ignored.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class Arpu24hBehavior implements Behavior {

    /**
     * JSON shape of the saved totals; the JSONField names are the keys inside the stored string,
     * so renaming them would stop existing caches from being read back.
     */
    private static class Arpu24hCache  {
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Serialises the three totals into the string stored under CACHE_KEY_24H; the sums travel
         * as strings so BigDecimal precision is kept.
         */
        public static String build(int showCount, String accumulativeEcpm, String accumulativeArpu) {
            Arpu24hCache cache = new Arpu24hCache();
            cache.showCount = showCount;
            cache.accumulativeEcpm = accumulativeEcpm;
            cache.accumulativeArpu = accumulativeArpu;
            return JSON.toJSONString(cache);
        }
    }

    private static final String LOG_TAG_24H = "ARPU_CENTER_24H_BEHAVIOR";

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private static final String CACHE_KEY_24H = "ARPU_24H_CACHE";

    /**
     * The same string serves as both the MMKV instance name and the key inside it.
     */
    private final MMKV store = com.xmiles.sceneadsdk.base.utils.MmkvUtils.getMmkv(CACHE_KEY_24H);

    private int showCount = 0;

    private BigDecimal totalEcpm;

    private BigDecimal lastArpu;

    /**
     * Restores totals written by recordShow; with no cache, or a cache that parses to null, both
     * sums start at zero.
     */
    public Arpu24hBehavior() {
        // 初始化
        String cache = store.decodeString(CACHE_KEY_24H,null);
        if (!TextUtils.isEmpty(cache)) {
            Arpu24hCache cacheObj = JSON.parseObject(cache, Arpu24hCache.class);
            if (cacheObj != null) {
                this.showCount = cacheObj.showCount;
                this.totalEcpm = new BigDecimal(cacheObj.accumulativeEcpm);
                this.lastArpu = new BigDecimal(cacheObj.accumulativeArpu);
            }
        }
        if (this.totalEcpm == null)
            this.totalEcpm = new BigDecimal(0);
        if (this.lastArpu == null)
            this.lastArpu = new BigDecimal(0);
    }

    @Override
    public void recordAdShow(AdLoader loader, UploadCallback uploadCallback) {
        resolveEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), uploadCallback);
    }

    @Override
    public int getBehaviorId() {
        return BehaviorIds.ARPU_24H_BEHAVIOR_ID;
    }

    @Override
    public void reportHeartbeat(UploadCallback uploadCallback) {
        // 24h arpu不需要心跳事件
    }

    /**
     * The 24-hour check runs only when an IUserService is registered; without one every show is
     * counted. 86400000 is 24 hours in milliseconds.
     */
    private void resolveEcpm(int positionType, String sourceType, String positionId, double ecpm, UploadCallback uploadCallback) {
        IUserService userService = com.xmiles.sceneadsdk.base.services.ServiceManager.getService(IUserService.class);
        if (userService != null) {
            long time = userService.getUserAttributionTime();
            if (System.currentTimeMillis() - time > 86400000) {
                // 大于24小时，不需要记录
                LogUtils.logd(LOG_TAG_24H, "非24h内访问，不做记录");
                return;
            }
        }
        // queryEcpm may answer later from a network callback, which is why recordShow checks the
        // window again before uploading.
        ArpuCenter.getInstance().queryEcpm(positionType, sourceType, positionId, ecpm, decimal -> recordShow(positionId, userService, uploadCallback, decimal));

    }

    /**
     * ARPU is the total eCPM times 100 divided by 1000, kept to three decimals and rounded up: a
     * total of 12.3456 gives 1234.56 / 1000 = 1.23456, stored as 1.235.
     */
    private void recordShow(String positionId, IUserService userService, UploadCallback uploadCallback, BigDecimal decimal) {
        // The write lock serialises callbacks that can arrive on different threads, so count,
        // total and last value change together.
        lock.writeLock().lock();
        try {
            LogUtils.logd(LOG_TAG_24H, "此次广告展示的代码位：" + positionId);
            LogUtils.logd(LOG_TAG_24H, "此次广告展示的ECPM：" + decimal);
            LogUtils.logd(LOG_TAG_24H, "当前累计的广告展示次数：" + this.showCount);
            LogUtils.logd(LOG_TAG_24H, "当前累计的ECPM：" + this.totalEcpm.toString());
            LogUtils.logd(LOG_TAG_24H, "当前ARPU值：" + this.lastArpu.toString());
            showCount++;
            this.totalEcpm = this.totalEcpm.add(decimal);
            LogUtils.logd(LOG_TAG_24H, "操作后累计的广告展示次数：" + this.showCount);
            LogUtils.logd(LOG_TAG_24H, "操作后累计的ECPM：" + this.totalEcpm.toString());
            BigDecimal tempArpu = this.totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(LOG_TAG_24H, "操作后累计的ARPU值：" + tempArpu.toString());
            if (userService != null) {
                long time = userService.getUserAttributionTime();
                if (System.currentTimeMillis() - time <= 86400000) {
                    // Uploads only when the rounded value differs from the previous one, so a show
                    // that leaves ARPU unchanged at three decimals sends nothing.
                    if (tempArpu.compareTo(this.lastArpu) != 0) {
                        // 24h内，并且上次arpu值和这次arpu值不同，需要上传
                        LogUtils.logd(LOG_TAG_24H, "24h内ARPU值发生改变，上传");
                        if (uploadCallback != null)
                            uploadCallback.onUpload(tempArpu.toString());
                    }
                } else {
                    LogUtils.logd(LOG_TAG_24H, "非24h内访问");
                }
            }
            LogUtils.logd(LOG_TAG_24H, "-----分隔线-----");
            // lastArpu is replaced and saved even when nothing was uploaded, so the next
            // comparison is against this show's value.
            this.lastArpu = tempArpu;
            // 更新缓存
            String cacheString = Arpu24hCache.build(this.showCount, this.totalEcpm.toString(), this.lastArpu.toString());
            store.encode(CACHE_KEY_24H, cacheString);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
