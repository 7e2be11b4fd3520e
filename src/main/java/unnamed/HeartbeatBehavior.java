/*
 * Counts heartbeats during the first 24 hours after user attribution and uploads the running count
 * on each one, while ignoring ad shows. The count is read from MMKV when the object is created and
 * written back after every upload, so it carries on across restarts.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.xmiles.sceneadsdk.adcore.ad.loader.AdLoader;
import com.xmiles.sceneadsdk.base.services.IUserService;
import com.xmiles.sceneadsdk.base.utils.log.LogUtils;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HeartbeatBehavior implements Behavior {

    private static final String HEARTBEAT_TAG = "HEARTBEAT_COUNT_BEHAVIOR";

    private static final String HEARTBEAT_CACHE_NAME = "HEARTBEAT_COUNT_BEHAVIOR_CACHE";

    private final ReadWriteLock lock = new ReentrantReadWriteLock();

    private static final String HEARTBEAT_COUNT_KEY = "HEARTBEAT_COUNT";

    private final MMKV store = com.xmiles.sceneadsdk.base.utils.MmkvUtils.getMmkv(HEARTBEAT_CACHE_NAME);

    /**
     * Initialised from the store when the object is built, so store must be declared above this
     * field for its initialiser to have run first.
     */
    private int heartbeatCount = store.getInt(HEARTBEAT_COUNT_KEY,0);

    @Override
    public void recordAdShow(AdLoader loader, UploadCallback uploadCallback) {
        // 广告展示不做统计
    }

    @Override
    public int getBehaviorId() {
        return BehaviorIds.HEARTBEAT_BEHAVIOR_ID;
    }

    @Override
    public void reportHeartbeat(UploadCallback uploadCallback) {
        // 判断时间是否大于24小时
        IUserService userService = com.xmiles.sceneadsdk.base.services.ServiceManager.getService(IUserService.class);
        // Without an IUserService the window check is skipped and every heartbeat counts; 86400000
        // is 24 hours in milliseconds.
        if (userService != null) {
            long time = userService.getUserAttributionTime();
            if (System.currentTimeMillis() - time > 86400000) {
                // 大于24小时，不需要记录
                LogUtils.logd(HEARTBEAT_TAG, "自定义心跳行为，非24h内访问，不做记录");
                return;
            }
        }

        // The lock keeps increment, upload and save together if heartbeats are dispatched on
        // several threads at once.
        lock.writeLock().lock();
        try {
            heartbeatCount++;
            LogUtils.logd(HEARTBEAT_TAG, "自定义心跳行为，当前次数：" + heartbeatCount);
            uploadCallback.onUpload(String.valueOf(heartbeatCount));
            store.encode(HEARTBEAT_COUNT_KEY, heartbeatCount);
        } finally {
            lock.writeLock().unlock();
        }
    }
}
