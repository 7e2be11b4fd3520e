/*
 * Keeps the user's ARPU estimate for the current calendar day and also acts as the shared eCPM
 * resolver other behaviors reach through getInstance. A show flows from recordAdShow through
 * queryEcpm, which uses the reported eCPM or, when that is zero, a value from per-source and
 * per-position-type maps filled by a fetched config. The resolved value lands in recordShow, which
 * resets totals on a new day, recomputes ARPU under a write lock, uploads only on the first day
 * and saves state. Fetched configs are saved to MMKV so a failed fetch can fall back to the last
 * good copy.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.data.EcpmConfig;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.adcore.core.SceneAdSdk;
import com.xmiles.sceneadsdk.base.net.NetResultCallback;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListSet;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArpuCenter implements Behavior {

    /**
     * Saved snapshot of the daily totals; cacheDayArpu holds the yyyy-MM-dd date of the last
     * recorded show, which recordShow uses to detect a new day.
     */
    private static class ArpuCache  {
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        public static String build(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            ArpuCache cache = new ArpuCache();
            cache.showCount = showCount;
            cache.accumulativeEcpm = accumulativeEcpm;
            cache.accumulativeArpu = accumulativeArpu;
            cache.cacheDayArpu = cacheDayArpu;
            return JSON.toJSONString(cache);
        }
    }

    private static final String LOG_TAG = "ARPU_CENTER_BEHAVIOR";

    /**
     * Source type to a map of position id to eCPM string, built from the config's source list and
     * checked first by findCachedEcpm.
     */
    private final Map<String, Map<String, String>> ecpmBySource = new HashMap<>();

    /**
     * Position type to eCPM string from the config's position list; used when no source-specific
     * entry matches.
     */
    private final Map<Integer, String> ecpmByPosition = new HashMap<>();

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private static final String FIRST_DAY_KEY = "KEY_FIRST_DAY";

    private static final String CACHE_NAME = "ARPU_CENTER_CACHE";

    private static final String ARPU_CACHE_KEY = "ARPU_CACHE";

    private static final String ECPM_CACHE_KEY = "REVEAL_ALL_THE_DETAILS_ECPM";

    /**
     * -1 means no successful fetch yet, 0 means a fetch happened at a time that failed the hour
     * and minute check, otherwise the millisecond time of that fetch.
     */
    private long lastFetchTime = -1;

    public interface ResultCallback {
        void result(BigDecimal bigDecimal);
    }

    /**
     * isToday and isFirstDay compare strings in this format, so day boundaries follow the device's
     * default time zone.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private final MMKV store = com.xmiles.sceneadsdk.base.utils.MmkvUtils.getMmkv(CACHE_NAME);

    private int showCount = 0;

    private BigDecimal  totalEcpm, arpu;

    private String lastShowDate;

    /**
     * Private so the single instance comes from InstanceHolder; restores the last saved totals,
     * which recordShow clears if their stored date is not today.
     */
    private ArpuCenter() {
        // 初始化
        String cache = store.getString(ARPU_CACHE_KEY,null);
        if (!TextUtils.isEmpty(cache)) {
            ArpuCache cacheObj = JSON.parseObject(cache, ArpuCache.class);
            if (cacheObj != null) {
                this.showCount = cacheObj.showCount;
                this.totalEcpm = new BigDecimal(cacheObj.accumulativeEcpm);
                this.arpu = new BigDecimal(cacheObj.accumulativeArpu);
                this.lastShowDate = cacheObj.cacheDayArpu;

            }
        }
        if (this.totalEcpm == null)
            this.totalEcpm = new BigDecimal(0);
        if (this.arpu == null)
            this.arpu = new BigDecimal(0);
    }

    @Override
    public void recordAdShow(AdLoader loader, UploadCallback uploadCallback) {
        // 记录广告展示
        if (loader == null)
            return;
        resolveEcpm(loader.getPositionType(), loader.getSource().getSourceType(), loader.getPositionId(), loader.getEcpm(), uploadCallback);
    }

    @Override
    public int getBehaviorId() {
        return BehaviorIds.ARPU_BEHAVIOR_ID;
    }

    @Override
    public void reportHeartbeat(UploadCallback uploadCallback) {
        // arpu不需要上传心跳
    }

    private void resolveEcpm(int positionType, String sourceType, String positionId, double ecpm, UploadCallback uploadCallback) {
        queryEcpm(positionType, sourceType, positionId, ecpm, decimal -> recordShow(positionId, uploadCallback, decimal));
    }

    private void recordShow(String positionId, UploadCallback uploadCallback, BigDecimal decimal) {
        lock.writeLock().lock();
        try  {
            LogUtils.logd(LOG_TAG, "此次广告展示的代码位：" + positionId);
            LogUtils.logd(LOG_TAG, "此次广告展示的ECPM：" + decimal);
            // Resetting before incrementing means the first show of a new day starts from zero
            // instead of adding to the previous day's total.
            if (!isToday(this.lastShowDate)) {
                // 不是同一天,初始化
                this.showCount = 0;
                this.totalEcpm = new BigDecimal(0);
                this.arpu = new BigDecimal(0);
            }
            LogUtils.logd(LOG_TAG, "当前累计的广告展示次数：" + this.showCount);
            LogUtils.logd(LOG_TAG, "当前累计的ECPM：" + this.totalEcpm.toString());
            LogUtils.logd(LOG_TAG, "当前ARPU值：" + this.arpu.toString());
            showCount++;
            this.totalEcpm = this.totalEcpm.add(decimal);
            LogUtils.logd(LOG_TAG, "操作后累计的广告展示次数：" + this.showCount);
            LogUtils.logd(LOG_TAG, "操作后累计的ECPM：" + this.totalEcpm.toString());
            // Same rule as the 24-hour ARPU: total eCPM times 100 over 1000, three decimals,
            // rounded up; a total of 0.5 gives 50 / 1000 = 0.050.
            BigDecimal arpuTemp = this.totalEcpm.multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            LogUtils.logd(LOG_TAG, "操作后累计的ARPU值：" + arpuTemp.toString());
            // isFirstDay also stores today as the first day when none is saved, so the first show
            // ever recorded fixes that date.
            if (isFirstDay()) {
                // 首日
                LogUtils.logd(LOG_TAG, "首日访问");
                if (arpuTemp.compareTo(this.arpu) != 0) {
                    // 上一次arpu值与这一次arpu值不相等，进行上传
                    LogUtils.logd(LOG_TAG, "ARPU值发生改变，上传");
                    if (uploadCallback != null)
                        uploadCallback.onUpload(arpuTemp.toString());
                }
            } else {
                LogUtils.logd(LOG_TAG, "非首日访问");
            }
            LogUtils.logd(LOG_TAG, "-----分隔线-----");
            // 更新缓存
            this.arpu = arpuTemp;
            // Stamping the date after every show is what lets the next call's isToday check notice
            // a day change.
            this.lastShowDate = dateFormat.format(System.currentTimeMillis());
            String cacheString = ArpuCache.build(this.showCount, this.totalEcpm.toString(), this.arpu.toString(), this.lastShowDate);
            store.putString(ARPU_CACHE_KEY, cacheString);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Hands the result to callback either at once or from a fetch callback; a zero eCPM gets a map
     * lookup, then a single fetch and a second lookup, and finally zero.
     */
    public void queryEcpm(int positionType, String sourceType, String positionId, double ecpm, ResultCallback callback) {
        // 查询ecpm
        if (ecpm == 0) {
            /*
              ecpm为0表示在上报请求时返回的ecpm为0
              这时走fallback，从缓存的平台代码位配置中获取ecpm
             */
            BigDecimal decimal = findCachedEcpm(positionType, sourceType, positionId, false);
            if (decimal != null) {
                callback.result(decimal);
                return;
            }
            // 获取中央配置，并且尝试从中央配置中获取
            fetchConfig(new NetResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    BigDecimal decimalInside = findCachedEcpm(positionType, sourceType, positionId, false);
                    if (decimalInside != null) {
                        callback.result(decimalInside);
                        return;
                    }
                    // The fetch succeeded but had no matching entry, so the show counts with zero
                    // eCPM instead of being dropped.
                    callback.result(BigDecimal.valueOf(0));
                }

                @Override
                public void onFail(String msg) {
                    callback.result(BigDecimal.valueOf(0));
                }
            });
        } else {
            /*
              ecpm不为0时直接使用上报的ecpm
             */
            callback.result(BigDecimal.valueOf(ecpm));
        }
    }

    /**
     * Looks up an entry by sourceType and positionId first, then by positionType, returning null
     * when neither gives a value. With callBB set and both maps empty it only starts a refresh and
     * returns null, because the maps are filled later by the fetch callback.
     */
    private BigDecimal findCachedEcpm(int positionType, String sourceType, String positionId, boolean callBB) {
        if (callBB && ecpmBySource.isEmpty() && ecpmByPosition.isEmpty()) {
            refreshConfig();
            return null;
        }

        // Starts a refresh when a fetch has happened, its stored time is not today, and both the
        // current hour and minute are at least 12 (14:30 qualifies, 14:05 does not); the lookup
        // below still reads the maps as they are now.
        if (this.lastFetchTime != -1
                && !com.xmiles.sceneadsdk.base.utils.TimeUtils.isSameDay(this.lastFetchTime, System.currentTimeMillis())
                && Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12
                && Calendar.getInstance().get(Calendar.MINUTE) >= 12  ) {
            // 大于12点，并且不是同一天，刷新一下配置数据
            refreshConfig();
        }

        if (!ecpmBySource.isEmpty() && ecpmBySource.containsKey(sourceType)) {
            Map<String, String> posEcpm = ecpmBySource.get(sourceType);
            if (posEcpm != null) {
                String ecpm = posEcpm.get(positionId);
                if (ecpm != null)
                    return new BigDecimal(ecpm);
            }
        }
        if (!ecpmByPosition.isEmpty() && ecpmByPosition.containsKey(positionType)) {
            String ecpm = ecpmByPosition.get(positionType);
            if (ecpm != null)
                return new BigDecimal(ecpm);
        }
        return null;
    }

    /**
     * 获取ecpm缓存的预估值
     * @param positionAdType 广告类型
     * @param source 广告源平台
     * @param codeId 代码位
     * @return 返回ecpm值，如果没有返回null
     */
    public BigDecimal getCachedEcpm(int positionAdType, String source, String codeId) {
        // Passing true lets a caller with no config loaded yet trigger a fetch; that call itself
        // returns null.
        return findCachedEcpm(positionAdType, source, codeId, true);
    }

    public BigDecimal getArpu() {
        return arpu;
    }

    /**
     * Stores today's date on the first call and returns true; afterwards true only while today's
     * date string equals the stored one.
     */
    private boolean isFirstDay() {
        String firstDayString = store.getString(FIRST_DAY_KEY, null);
        if (TextUtils.isEmpty(firstDayString)) {
            store.putString(FIRST_DAY_KEY, dateFormat.format(System.currentTimeMillis()));
            return true;
        }
        return firstDayString.equals(dateFormat.format(System.currentTimeMillis()));
    }

    private boolean isToday(String date) {
        if (TextUtils.isEmpty(date)) {
            return false;
        }
        return date.equals(dateFormat.format(System.currentTimeMillis()));
    }

    /**
     * The holder class is initialised on first use, so the instance is created lazily and only
     * once.
     */
    public static ArpuCenter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void refreshConfig() {
        fetchConfig(null);
    }

    /**
     * callback may be null, as from refreshConfig; success reports 200 through onSuccess, and
     * failure reports a message through onFail.
     */
    private void fetchConfig(NetResultCallback<Integer> callback) {
        com.xmiles.sceneadsdk.adcore.ad.controller.EcpmConfigRequest.getInstance(SceneAdSdk.getApplication()).fetch(new NetResultCallback<EcpmConfig>() {

            @Override
            public void onSuccess(EcpmConfig result) {
                applyConfig(result);
                // 保存中央配置数据
                store.putString(ECPM_CACHE_KEY, JSON.toJSONString(result));
                // 记录最后一次获取时间
                lastFetchTime = 0;
                if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12
                        && Calendar.getInstance().get(Calendar.MINUTE) >= 12) {
                    lastFetchTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onFail(String msg) {
                // Falls back to the last saved config; lastFetchTime stays unchanged on this path.
                String resultData = store.getString(ECPM_CACHE_KEY, null);
                if (!TextUtils.isEmpty(resultData)) {
                    // 尝试从缓存获取中央配置数据
                    EcpmConfig resultObj = JSON.parseObject(resultData, EcpmConfig.class);
                    if (resultObj != null) {
                        applyConfig(resultObj);
                        return;
                    }
                }
                // With no saved copy, or one that parsed to null, applyConfig(null) reports
                // failure to the caller.
                applyConfig(null);
            }

            // Merges a config into the lookup maps without clearing them, so entries from earlier
            // fetches stay until overwritten.
            private void applyConfig(EcpmConfig result) {
                if (result == null) {
                    if (callback != null)
                        callback.onFail("请求失败");
                    return;
                }
                if (result.sourceEcpmList != null) {
                    // Copying into a ConcurrentSkipListSet iterates entries in their natural
                    // order, which needs Comparable elements, and drops any that compare equal.
                    ConcurrentSkipListSet<EcpmConfig.SourceEcpm> sourceEcpmSet = new ConcurrentSkipListSet<>(result.sourceEcpmList);
                    for (EcpmConfig.SourceEcpm sourceEcpm : sourceEcpmSet) {
                        if (sourceEcpm == null || sourceEcpm.source == null)
                            continue;
                        Map<String, String> sourceEcpmMap;
                        if (ecpmBySource.containsKey(sourceEcpm.source)) {
                            sourceEcpmMap = ecpmBySource.get(sourceEcpm.source);
                            if (sourceEcpmMap == null) {
                                sourceEcpmMap = new HashMap<>();
                                ecpmBySource.put(sourceEcpm.source, sourceEcpmMap);
                            }
                            if (!sourceEcpmMap.containsKey(sourceEcpm.positionId))
                                sourceEcpmMap.put(sourceEcpm.positionId, sourceEcpm.ecpm);
                        } else {
                            sourceEcpmMap = new HashMap<>();
                            ecpmBySource.put(sourceEcpm.source, sourceEcpmMap);
                        }
                        // Whichever branch ran, the entry is written here, so for a repeated
                        // source and position id the last one iterated wins.
                        sourceEcpmMap.put(sourceEcpm.positionId, sourceEcpm.ecpm);
                    }
                }
                if (result.positionEcpmList != null) {
                    ConcurrentSkipListSet<EcpmConfig.PositionEcpm> posEcpmSet = new ConcurrentSkipListSet<>(result.positionEcpmList);
                    for (EcpmConfig.PositionEcpm ei : posEcpmSet) {
                        // Position-type entries are added only when absent, so the first value
                        // seen for a type is kept across later fetches.
                        if (!ecpmByPosition.containsKey(ei.positionType))
                            ecpmByPosition.put(ei.positionType, ei.ecpm);
                    }
                }
                if (callback != null)
                    callback.onSuccess(200);
            }
        });
    }

    private static class InstanceHolder {
        private static final ArpuCenter INSTANCE = new ArpuCenter();
    }

}
